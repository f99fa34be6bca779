/*
 * Abstract data-binding base for a storm entry: an icon, a title and a subtitle, plus a grid
 * layout holding four included StormInfoItemBinding tiles. The storm item, its position and a
 * selection listener are bindable variables for a concrete binding to read when it fills these
 * views.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.launcher3.view.RoundedSquareImageView;
import com.belmerix.weather.lib.activity.bindings.linear.StormItem;
import com.belmerix.weather.lib.activity.storms.StormSelectionListener;

public abstract class StormsBinding extends ViewDataBinding
{
    @NonNull
    public final GridLayout gridLayout;
    @Bindable
    public StormItem mGridItemModel;
    @NonNull
    public final RoundedSquareImageView iconImage;
    @Bindable
    public Integer mPosition;
    @Bindable
    public StormSelectionListener mStormModel;
    @NonNull
    public final TextView subtitleText;
    /**
     * Each tile is the binding of an included layout, so its own views are reached through that
     * binding rather than through this class.
     */
    @NonNull
    public final StormInfoItemBinding tileA;
    @NonNull
    public final StormInfoItemBinding tileB;
    @NonNull
    public final StormInfoItemBinding tileC;
    @NonNull
    public final StormInfoItemBinding tileD;
    @NonNull
    public final TextView titleText;
    
    public StormsBinding(final Object o, final View view, final GridLayout gridLayout, final StormInfoItemBinding tileA, final StormInfoItemBinding tileB, final StormInfoItemBinding tileC, final StormInfoItemBinding tileD, final RoundedSquareImageView iconImage, final TextView titleText, final TextView subtitleText) {
        // The count 5 is the number of observable local fields a concrete binding may register.
        super(o, view, 5);
        this.gridLayout = gridLayout;
        this.tileA = tileA;
        this.tileB = tileB;
        this.tileC = tileC;
        this.tileD = tileD;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
