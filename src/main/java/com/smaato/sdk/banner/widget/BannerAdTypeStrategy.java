/*
 * Identifies a banner ad request by publisher id, ad space id and an optional size, and tells the
 * core repository which presenter class to build for it. equals, hashCode and getParams all read
 * the same three values, so two strategies with equal ids and the same size constant compare
 * equal, hash alike and produce equal parameter lists.
 */
package com.smaato.sdk.banner.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.repository.CoreAdTypeStrategy;

import java.util.Arrays;

public final class BannerAdTypeStrategy extends CoreAdTypeStrategy {
    @Nullable
    public final BannerAdSize adSize;

    public BannerAdTypeStrategy(@NonNull String publisherId, @NonNull String adSpaceId, @Nullable BannerAdSize adSize) {
        super(publisherId, adSpaceId);
        this.adSize = adSize;
    }

    @Override
    @NonNull
    public Class<? extends AdPresenter> getAdPresenterClass() {
        return BannerAdPresenter.class;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        BannerAdTypeStrategy that = (BannerAdTypeStrategy) obj;

        if (!publisherId.equals(that.publisherId)) {
            return false;
        }
        if (!adSpaceId.equals(that.adSpaceId)) {
            return false;
        }
        // adSize is compared with ==, which matches enum constants by identity; two null sizes
        // count as equal.
        return adSize == that.adSize;
    }

    @Override
    public int hashCode() {
        int result = publisherId.hashCode();
        result = 31 * result + adSpaceId.hashCode();
        // A null size adds 0, which agrees with equals treating two null sizes as equal.
        result = 31 * result + (adSize != null ? adSize.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public Iterable getParams() {
        // A null size gives a two-element list; otherwise the size is added as its ordinal, so the
        // third constant gives [publisherId, adSpaceId, 2].
        if (adSize == null) {
            return Arrays.asList(publisherId, adSpaceId);
        } else {
            return Arrays.asList(publisherId, adSpaceId, adSize.ordinal());
        }
    }
}
