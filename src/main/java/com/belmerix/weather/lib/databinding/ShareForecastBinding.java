/*
 * Abstract data-binding base for a forecast share sheet: it holds the header views (icon, title,
 * subtitle, date, close image), a share button, and a view pager with a circle page indicator and
 * a page label. The view model and the share callbacks are bindable variables, set through the
 * abstract setters that a concrete binding implements.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.belmerix.weather.lib.activity.share.ShareForecastViewModel;
import com.belmerix.weather.lib.activity.share.ShareSheetCallbacks;

import me.relex.circleindicator.CircleIndicator3;

public abstract class ShareForecastBinding extends ViewDataBinding
{
    public static final int DEFAULT_FLAGS = 0;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final CircleIndicator3 pageIndicator;
    @NonNull
    public final TextView pageLabel;
    @NonNull
    public final MaterialButton shareButton;
    @Bindable
    public ShareSheetCallbacks shareData;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @Bindable
    public ShareForecastViewModel viewModel;
    @NonNull
    public final ViewPager2 viewPager;
    
    public ShareForecastBinding(final Object o, final View view, final ImageView iconImage, final MaterialButton shareButton, final TextView titleText, final ImageView closeImage, final TextView subtitleText, final TextView dateText, final ConstraintLayout contentLayout, final TextView pageLabel, final CircleIndicator3 pageIndicator, final ViewPager2 viewPager) {
        // The count 5 tells ViewDataBinding how many observable local fields the concrete binding
        // may register.
        super(o, view, 5);
        this.iconImage = iconImage;
        this.shareButton = shareButton;
        this.titleText = titleText;
        this.closeImage = closeImage;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.contentLayout = contentLayout;
        this.pageLabel = pageLabel;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
    }
    
    /**
     * Accepts null, as its annotation allows, for the callbacks object used by the share actions.
     */
    public abstract void setShareData(@Nullable final ShareSheetCallbacks p0);
    
    /**
     * Accepts null, as its annotation allows, for the view model that backs the sheet.
     */
    public abstract void setViewModel(@Nullable final ShareForecastViewModel p0);
}
