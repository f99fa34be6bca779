/*
 * A frame that inflates a layout holding a refresh icon and spins that icon while refreshing is
 * on. setRefreshing(true) starts an endless rotation. setRefreshing(false) only clears the flag,
 * and the animation listener then stops the spin at the next repeat, so the icon finishes its
 * current cycle.
 */
package com.belmerix.launcher3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.weather.radar.R;
import com.belmerix.launcher3.view.animation.SimpleAnimationListener;

public class RefreshActionView extends FrameLayout {

    public boolean refreshing;
    public final ImageView refreshIcon;

    public RefreshActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.action_view_refresh, this);

        refreshIcon = findViewById(R.id.refresh);
    }

    /**
     * Calling this with true while already spinning starts a fresh rotation, which replaces the
     * running one.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            // The icon turns twice, from 0 to 720 degrees, around its own centre: pivot type 1 is
            // relative to the view itself, and 0.5f is halfway along each axis. At 1600 ms a
            // cycle, each turn takes 800 ms.
            Animation rotation = new RotateAnimation(0, 720, 1, 0.5f, 1, 0.5f);
            rotation.setDuration(1600);
            rotation.setRepeatCount(Animation.INFINITE);
            rotation.setRepeatMode(Animation.RESTART);
            rotation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                    // stops at the end of a turn once refreshing has been switched off
                    if (!RefreshActionView.this.refreshing) {
                        refreshIcon.clearAnimation();
                    }
                }
            });
            refreshIcon.startAnimation(rotation);
        }
    }

    public void setColorFilter(int colorFilter) {
        refreshIcon.setColorFilter(colorFilter);

    }
}
