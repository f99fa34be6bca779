/*
 * Concrete binding for the UV index card. It maps the card and its child views, creates two click
 * callbacks and holds the bindable handler and UV index. setVariable stores either value, sets its
 * bit in dirtyFlags and requests a rebind. executeBindings then uses those bits to call the
 * handler's refreshForecast, attach the alert icon listener and set the card's click handler.
 * Clicks return through onClick, which forwards card taps to the handler's onQueryChanged and
 * alert taps to onShowUVIndexDialog, chosen by callback id.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import com.app.weather.radar.R;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.generated.callback.ClickCallback;

public final class UvIndexCardBinding extends UvIndexItemBinding implements ClickCallback.ClickListener {

    /**
     * Places the title, alert, seek bar, UV index and label views, found by resource id, in slots
     * 2 to 6; the superclass takes only the image in slot 1.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @Nullable
    public final ClickCallback uvClickListener;
    @Nullable
    public final ClickCallback alertClickListener;
    /**
     * Bits: 0x1 means the handler was set, 0x2 the UV index was set and 0x4 a full invalidation.
     * The initial -1 stays until the constructor's invalidateAll replaces it with 0x4.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(com.app.weather.radar.R.id.alert, 3);
        sViewsWithIds.put(com.app.weather.radar.R.id.arc_seek_bar, 4);
        sViewsWithIds.put(com.app.weather.radar.R.id.uv_index, 5);
        sViewsWithIds.put(com.app.weather.radar.R.id.uv_index_label, 6);
    }


    public UvIndexCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private UvIndexCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1]
        );
        this.alertIcon.setTag(null);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        // listeners
        uvClickListener = new ClickCallback(this, 1);
        alertClickListener = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable 5 is the handler and 7 is the UV index; any other id returns false without
        // touching state.
        if (5 == variableId) {
            this.uvIndexHandler = (WeatherActionListener) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else if (7 == variableId) {
            // The UV index sets only bit 0x2, which executeBindings never tests, so changing it
            // updates no view; it is read only when the card is clicked.
            this.uvIndex = (Integer) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WeatherActionListener uvIndexHandler = this.uvIndexHandler;

        // Mask 0x5 fires on a new handler or a full invalidation. For example, flags of 0x1 after
        // setVariable(5, h) call h.refreshForecast() on the next bind, while a null handler skips
        // the call.
        if ((dirtyFlags & 0x5L) != 0) {
            if (uvIndexHandler != null) {
                uvIndexHandler.refreshForecast();
            }
        }
        // The alert listener is attached only on full invalidation, since its callback reads the
        // handler at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.alertIcon.setOnClickListener(alertClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Set again whenever the handler changes, through the adapter that also sets the
            // card's clickable flag, here false.
            ViewBindingAdapter.setOnClick(this.cardView, uvClickListener, false);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        boolean handlerJavaLangObjectNull = false;
        // Read once so the check and the call use the same handler; with none set, both kinds of
        // tap are ignored.
        WeatherActionListener handler = this.uvIndexHandler;
        switch (sourceId) {
            case 1: {
                Integer uvIndexValue = this.uvIndex;
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    ViewDataBinding.safeUnbox(uvIndexValue);
                    // Card taps always send the fixed query name uv_index, whatever the current
                    // index value is.
                    handler.onQueryChanged("uv_index");
                }
                break;
            }
            case 2: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onShowUVIndexDialog(callbackArg_0);
                }
                break;
            }
        }
    }
}
