/*
 * Concrete binding for the map controls layout. The constructor maps the inflated views into five
 * slots, clears their tags, creates three click callbacks and marks everything dirty.
 * executeBindings then attaches those callbacks to the three image buttons. Each click comes back
 * through onClick, which forwards it by callback id to whichever MapControlListener setMap last
 * stored. Pending work is tracked in dirtyFlags under the binding's own lock: bit 0x2 means full
 * invalidation and bit 0x1 means a new listener.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.app.weather.radar.R;
import com.belmerix.weather.lib.activity.map.MapControlListener;
import com.belmerix.weather.lib.generated.callback.ClickCallback;

public final class MapWebViewBinding extends MapControlsBinding implements ClickCallback.ClickListener {

    /**
     * Places the web view, found by its resource id, in slot 4 of the five-entry bindings array
     * that mapBindings fills.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final ClickCallback zoomInListener;
    @Nullable
    public final ClickCallback zoomOutListener;
    @Nullable
    public final ClickCallback locationListener;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll narrows it to 0x2.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 4);
    }


    public MapWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private MapWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1]
                , (WebView) bindings[4]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
        );

        ((ConstraintLayout) bindings[0]).setTag(null);
        this.zoomInButton.setTag(null);
        this.locationButton.setTag(null);
        this.layersButton.setTag(null);
        setRootTag(root);
        // listeners
        locationListener = new ClickCallback(this, 3);
        zoomInListener = new ClickCallback(this, 1);
        zoomOutListener = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which executeBindings treats as the signal to attach
            // the click listeners.
            dirtyFlags = 2L;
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
        if (8 == variableId) {
            // Variable id 8 is this layout's map variable; any other id returns false and changes
            // nothing.
            setMap((MapControlListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setMap(@Nullable MapControlListener map) {
        this.map = map;
        synchronized (this) {
            // Bit 0x1 records the new listener, but executeBindings never tests it. Clicks read
            // map at click time, so a new listener takes effect without re-attaching anything.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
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

        // Runs only after invalidateAll, so the listeners are attached once rather than on every
        // setMap.
        if ((dirtyFlags & 0x2L) != 0) {
            this.zoomInButton.setOnClickListener(zoomInListener);
            this.locationButton.setOnClickListener(zoomOutListener);
            this.layersButton.setOnClickListener(locationListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        boolean mapJavaLangObjectNull = false;
        // Read once into a local so the null check and the call below see the same listener even
        // if setMap runs meanwhile; with no listener set, a click does nothing.
        MapControlListener map = this.map;
        switch (sourceId) {
            case 3: {
                mapJavaLangObjectNull = (map) != (null);
                if (mapJavaLangObjectNull) {


                    map.onZoomOutClicked(callbackArg_0);
                }
                break;
            }
            case 1: {
                mapJavaLangObjectNull = (map) != (null);
                if (mapJavaLangObjectNull) {


                    map.onMyLocationClicked();
                }
                break;
            }
            case 2: {
                mapJavaLangObjectNull = (map) != (null);
                if (mapJavaLangObjectNull) {


                    map.onZoomInClicked(callbackArg_0);
                }
                break;
            }
        }
    }
}
