/*
 * Applies one captured boolean to a consumed object whose type depends on kind: a banner loader, a
 * browser view, or a video player's mute icon.
 */
package com.smaato.sdk.banner.widget;

import android.view.View;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.player.VideoPlayerView;

/** Consumer whose action on the accepted value is selected by {@code kind}, using one captured flag. */
public final class BooleanSwitchConsumer implements Consumer {
    public final int kind;
    public final boolean flag;

    public BooleanSwitchConsumer(boolean z, int i) {
        this.kind = i;
        this.flag = z;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // Kinds 0 and 1 call static helpers with the flag first; every kind above 1 casts the
        // value to VideoPlayerView, so any other object there throws ClassCastException.
        switch (this.kind) {
            case 0:
                BannerView.setLoaderFlag(this.flag, (BannerViewLoader) obj);
                return;
            case 1:
                SmaatoSdkBrowserActivity.applyFlagToView(this.flag, (View) obj);
                return;
            default:
                ((VideoPlayerView) obj).changeMuteIcon(this.flag);
                return;
        }
    }
}
