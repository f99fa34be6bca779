/*
 * Binds a sun-transit card to three variables: a BlankGridItem model (bit 0x1), a
 * WeatherActionListener (bit 0x2) and an Integer position (bit 0x4), with 0x8 as the full-rebind
 * bit. setVariable stores each variable, sets its bit and requests a rebind, and onFieldChange
 * sets the model bit when the observed model notifies. executeBindings writes the value text and
 * SunTransitView for the model bit and reattaches the card's click callback for the listener bit.
 * A click on the card then sends the query sun_moon to the listener.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import com.app.weather.radar.R;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.BlankGridItem;
import com.belmerix.weather.lib.generated.callback.ClickCallback;
import com.belmerix.weather.lib.widget.SunTransitView;

public final class SunTransitBinding2 extends SunTransitBinding implements ClickCallback.ClickListener {

    public SunTransitBinding2(@Nullable DataBindingComponent component, @NonNull View root) {
        // There are seven view slots. viewIdMap places the title, the two guidelines and the
        // sunset layout at slots 3 to 6, and the card, SunTransitView and value text come from
        // slots 0 to 2.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, viewIdMap));
    }

    private SunTransitBinding2(@Nullable DataBindingComponent component, @NonNull View root, Object[] bindings) {
        super(component, root, (SunTransitView) bindings[1]);
        final Guideline centerGuideHorizontal = (Guideline) bindings[4];
        final Guideline centerGuideVertical = (Guideline) bindings[5];
        final LinearLayout sunsetLayout = (LinearLayout) bindings[6];
        final TextView title = (TextView) bindings[3];
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);
        this.sunTransitView.setTag(null);
        setRootTag(root);
        // Source id 1 is passed to onClick, which does not look at it because the card is the only
        // view given a callback here.
        clickCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and then clearing under the lock keeps any bit set during this pass for the
            // next one.
            this.dirtyFlags = 0;
        }
        BlankGridItem gridModel = mGridModel;
        WeatherActionListener listener = mListener;
        // Mask 0x9 is the model bit plus the full-rebind bit, and 0xa below pairs the listener bit
        // with it. The position bit 0x4 is in neither mask, so setting the position alone changes
        // no view.
        long gridModelDirty = dirtyFlags & 0x9L;
        if (gridModelDirty != 0 && gridModel != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(getRoot().getContext(), "context");
            throw null;
        }
        long listenerDirty = dirtyFlags & 0xaL;
        if (listenerDirty != 0 && listener != null) {
            listener.refreshForecast();
        }
        if (listenerDirty != 0) {

            // The callback is attached rather than the listener itself, so a listener set later is
            // picked up at click time through mListener.
            ViewBindingAdapter.setOnClick(this.cardView, clickCallback, false);
        }
        if (gridModelDirty != 0) {

            // With the model or full-rebind bit set, the value text is cleared and both
            // coordinates are set to 0.0.
            TextViewBindingAdapter.setText(this.valueText, null);
            this.sunTransitView.setLatitude(0.0);
            this.sunTransitView.setLongitude(0.0);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // The listener and position are read when the click happens, not when the bindings ran.
        WeatherActionListener listener = mListener;
        Integer position = mPosition;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Without a listener, the click does nothing.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



            ViewDataBinding.safeUnbox(position);
            listener.onQueryChanged("sun_moon");
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. The 0x8 bit alone matches both masks in
            // executeBindings, so the replaced bits lose no work.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the registration that setVariable made for the grid model.
            case 0 :
                return onChangeGridModel((BlankGridItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGridModel(BlankGridItem GridModel, int fieldId) {
        // Only fieldId 0 counts as a change. Other ids return false and leave the flags unchanged.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            final BlankGridItem GridModel = (BlankGridItem) variable;
            // Registering at slot 0 moves observation from the previous model to the new one
            // before the field is replaced.
            updateRegistration(0, GridModel);
            this.mGridModel = GridModel;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else if (5 == variableId) {
            // The listener and position are only stored, not registered, so a change inside them
            // does not mark this binding dirty.
            this.mListener = (WeatherActionListener) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        }
        else if (7 == variableId) {
            // A value that is not an Integer fails this cast with ClassCastException.
            this.mPosition = (Integer) variable;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(com.app.weather.radar.R.id.center_guide_horizontal, 4);
        viewIdMap.put(com.app.weather.radar.R.id.center_guide_vertical, 5);
        viewIdMap.put(com.app.weather.radar.R.id.sunset_layout, 6);
    }
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView valueText;
    @Nullable
    public final ClickCallback clickCallback;

    /**
     * Every bit is set at first, and the constructor's invalidateAll replaces it with 0x8.
     */
    public long dirtyFlags = -1;
}
