/*
 * Abstract data-binding base holding a linear layout and a toolbar; it registers no observable
 * fields and leaves the work of refreshing the view to subclasses through refreshView.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractLinearToolbarBinding extends ViewDataBinding
{
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final Toolbar toolbar;
    
    public AbstractLinearToolbarBinding(final Object o, final View view, final LinearLayout linearLayout, final Toolbar toolbar) {
        // Zero tells ViewDataBinding that this layout tracks no observable local fields.
        super(o, view, 0);
        this.linearLayout = linearLayout;
        this.toolbar = toolbar;
    }
    
    public abstract void refreshView();
}
