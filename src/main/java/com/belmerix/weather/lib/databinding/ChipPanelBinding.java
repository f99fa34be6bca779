/*
 * Abstract base that holds the typed views of a chip-filtered panel: five chips in a chip group,
 * an HTML text view inside a nested scroll view, and a toolbar. Subclasses find the views and pass
 * them to the constructor, which only stores them in final fields. No variables or binding logic
 * live here.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public abstract class ChipPanelBinding extends ViewDataBinding {
    @NonNull
    public final Chip aqiChip;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final Chip no2Chip;

    @NonNull
    public final Chip o3Chip;

    @NonNull
    public final Chip pmChip;

    @NonNull
    public final Chip uviChip;

    @NonNull
    public final TextView htmlText;

    @NonNull
    public final NestedScrollView scrollLayout;

    @NonNull
    public final Toolbar toolbar;

    public ChipPanelBinding(Object _bindingComponent, View root, Chip aqiChip, ChipGroup chipGroup, Chip no2Chip, Chip o3Chip, Chip pmChip, Chip uviChip, TextView htmlText, NestedScrollView scrollLayout, Toolbar toolbar) {
        // The 0 tells ViewDataBinding that there are no observable slots to register.
        super(_bindingComponent, root, 0);
        this.aqiChip = aqiChip;
        this.chipGroup = chipGroup;
        this.no2Chip = no2Chip;
        this.o3Chip = o3Chip;
        this.pmChip = pmChip;
        this.uviChip = uviChip;
        this.htmlText = htmlText;
        this.scrollLayout = scrollLayout;
        this.toolbar = toolbar;
    }
}
