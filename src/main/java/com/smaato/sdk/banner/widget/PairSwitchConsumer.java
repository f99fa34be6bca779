/*
 * Holds two captured objects and, per kind, combines them with a consumed value: swapping a
 * loader's presenter, reporting video props to a viewability tracker, handing a rewarded ad's
 * listener and presenter to a UI-thread task, delivering new resize bounds, or notifying a content
 * view callback. Kinds 0 to 3 each have their own branch and every other kind goes to the content
 * view notification.
 */
package com.smaato.sdk.banner.widget;

import android.graphics.Rect;

import com.iab.omid.library.smaato.adsession.media.MediaEvents;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker;
import com.smaato.sdk.core.openmeasurement.VideoProps;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedAdImpl;
import com.smaato.sdk.richmedia.mraid.presenter.ResizeParams;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

import java.util.Objects;

/** Consumer whose action on the accepted value is selected by {@code kind}, using two captured objects. */
public final class PairSwitchConsumer implements Consumer {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairSwitchConsumer(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // The presenter captured in second is passed before the newly consumed one.
                BannerViewLoader.replacePresenter((BannerViewLoader) this.first, (AdPresenter) this.second, (AdPresenter) obj);
                return;
            case 1:
                OMVideoViewabilityTracker.trackWithVideoProps((OMVideoViewabilityTracker) this.first, (VideoProps) this.second, (MediaEvents) obj);
                return;
            case 2:
                RewardedAdImpl rewardedAd = (RewardedAdImpl) this.first;
                AdPresenter adPresenter = (AdPresenter) this.second;
                EventListener eventListener = (EventListener) obj;
                // A null ad throws NullPointerException here, before any task is posted.
                Objects.requireNonNull(rewardedAd);
                // The ad, listener and presenter are handed to a task posted through
                // Threads.runOnUi instead of being used directly here.
                Threads.runOnUi(new com.google.android.exoplayer2.drm.f_2(rewardedAd, eventListener, adPresenter, 3));
                return;
            // The two captured rects form one ResizeParams, first rect first, which is handed to
            // the consumed Consumer.
            case 3:
                ((Consumer) obj).accept(new ResizeParams((Rect) this.first, (Rect) this.second));
                return;
            default:
                RichMediaAdContentView.notifyCallback((RichMediaAdContentView) this.first, (RichMediaAdContentView.Callback) this.second, (Whatever) obj);
                return;
        }
    }
}
