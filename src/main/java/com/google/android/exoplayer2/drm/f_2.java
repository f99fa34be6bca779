package com.google.android.exoplayer2.drm;

import androidx.annotation.Nullable;

import com.belmerix.weather.lib.data.ForecastAlertStatusRepository;
import com.belmerix.weather.lib.model.ForecastAlert;
import com.belmerix.weather.lib.model.ForecastAlertStatus;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedAdImpl;

/**
 * Background tasks, by kind: 3 shows a loaded rewarded ad (ad, listener, presenter), 4 marks a
 * weather alert seen (status repository, alert) so its notification is not posted again.
 */
public final class f_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public f_2(@Nullable Object a, @Nullable Object b, @Nullable Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                RewardedAdImpl.a((RewardedAdImpl) a, (EventListener) b, (AdPresenter) c);
                return;
            case 4: {
                // Runs on the disk executor. The status lives until the alert ends; an alert
                // without an end is left unseen, as ForecastAlertStatus.from needs the end.
                ForecastAlertStatusRepository repository = (ForecastAlertStatusRepository) a;
                ForecastAlert alert = (ForecastAlert) b;
                if (alert.getDateEnd() != null) {
                    repository.statusDao.insertStatus(ForecastAlertStatus.from(alert));
                }
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
