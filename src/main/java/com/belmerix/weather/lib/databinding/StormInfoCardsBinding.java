/*
 * Concrete binding for a storm card: a material card showing a static map image, a category title
 * and the storm name, plus a grid holding four included item_linear_storm_info rows. Callers
 * supply the StormItem model, a StormSelectionListener and a position through setVariable. Each
 * sets a bit in mDirtyFlags and requests a rebind, and the model is also observed so its own
 * change notifications mark it dirty. executeBindings turns the model into texts and a map URL,
 * then runs each included tile's pending bindings. Tapping the card goes through the single click
 * callback to the listener, passing the model's storm.
 */
package com.belmerix.weather.lib.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.app.weather.radar.R;
import com.google.android.material.card.MaterialCardView;
import com.belmerix.launcher3.view.RoundedSquareImageView;
import com.belmerix.weather.api.model.HurricaneResponse;
import com.belmerix.weather.lib.activity.bindings.linear.StormItem;
import com.belmerix.weather.lib.activity.storms.StormSelectionListener;
import com.belmerix.weather.lib.generated.callback.ClickCallback;
import com.belmerix.weather.lib.util.StaticMapUrl;
import com.belmerix.weather.lib.util.WeatherMappings;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class StormInfoCardsBinding extends StormsBinding implements ClickCallback.ClickListener {

    /**
     * Declares that slot 4, the grid, includes four item_linear_storm_info layouts whose bindings
     * land in slots 5 to 8 of the ten-entry bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Adds the barrier, found by resource id, as slot 9; it is mapped but not passed to the
     * superclass.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1, 0x4, 0x8 and 0x10 are tiles A, C, D and B, 0x2 is the grid model, 0x20 the
     * selection listener, 0x40 the position and 0x80 a full invalidation. The initial -1 sets
     * every bit until the constructor's invalidateAll replaces it with 0x80.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final com.google.android.material.card.MaterialCardView mboundView0;
    @Nullable
    public final ClickCallback mCallback1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(4, 
            new String[] {"item_linear_storm_info", "item_linear_storm_info", "item_linear_storm_info", "item_linear_storm_info"},
            new int[] {5, 6, 7, 8},
            new int[] {R.layout.item_linear_storm_info,
                R.layout.item_linear_storm_info,
                R.layout.item_linear_storm_info,
                R.layout.item_linear_storm_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.app.weather.radar.R.id.barrier, 9);
    }


    public StormInfoCardsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private StormInfoCardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (GridLayout) bindings[4]
            , (StormInfoItemBinding) bindings[5]
            , (StormInfoItemBinding) bindings[7]
            , (StormInfoItemBinding) bindings[8]
            , (StormInfoItemBinding) bindings[6]
            , (RoundedSquareImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.gridLayout.setTag(null);
        // Makes each included tile a child of this binding, so its rebinds are driven from here
        // rather than scheduled on their own.
        setContainedBinding(this.tileA);
        setContainedBinding(this.tileB);
        setContainedBinding(this.tileC);
        setContainedBinding(this.tileD);
        this.iconImage.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-rebind bit rather than ORing it in. That bit is
                // part of the 0x82 mask that recomputes the texts and image, and it is also the
                // bit that attaches the click listener.
                mDirtyFlags = 0x80L;
        }
        // The tiles are invalidated too, so a full rebind also reapplies every included row.
        tileA.invalidateAll();
        tileD.invalidateAll();
        tileB.invalidateAll();
        tileC.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports pending work if this binding is dirty or if any tile still has work, checked in
        // the same order the tiles are invalidated.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tileA.hasPendingBindings()) {
            return true;
        }
        if (tileD.hasPendingBindings()) {
            return true;
        }
        if (tileB.hasPendingBindings()) {
            return true;
        }
        if (tileC.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable 6 is the grid model. updateRegistration moves the observer from any previous
        // model to this one at local field 1, so case 1 of onFieldChange sees its later changes;
        // the StormItem must therefore be an observable type.
        if (6 == variableId) {
            StormItem gridItemModel = (StormItem) variable;
            updateRegistration(1, gridItemModel);
            this.mGridItemModel = gridItemModel;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else if (5 == variableId) {
            // The selection listener and the position are read only when the card is clicked, so
            // their bits 0x20 and 0x40 trigger no view updates in executeBindings.
            this.mStormModel = (StormSelectionListener) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        }
        else if (7 == variableId) {
            // A value that is not an Integer throws ClassCastException here; null is accepted.
            this.mPosition = (Integer) variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 4 route a change notification from a tile or from the model to the
        // handler that sets its dirty bit; returning true asks the framework to rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeTileA((StormInfoItemBinding) object, fieldId);
            }
            case 1: {
                return onChangeGridItemModel((StormItem) object, fieldId);
            }
            case 2: {
                return onChangeTileC((StormInfoItemBinding) object, fieldId);
            }
            case 3: {
                return onChangeTileD((StormInfoItemBinding) object, fieldId);
            }
            case 4: {
                return onChangeTileB((StormInfoItemBinding) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeTileA(StormInfoItemBinding tileA, int fieldId) {
        // Field id 0 is data binding's whole-object id, so only a change of the entire tile marks
        // it dirty; a change to a single property returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGridItemModel(StormItem gridItemModel, int fieldId) {
        // As with the tiles, only a whole-object change of the model counts. It sets 0x2, which
        // the 0x82 mask in executeBindings reacts to.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTileC(StormInfoItemBinding tileC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTileD(StormInfoItemBinding tileD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTileB(StormInfoItemBinding tileB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tileA.setLifecycleOwner(lifecycleOwner);
        tileD.setLifecycleOwner(lifecycleOwner);
        tileB.setLifecycleOwner(lifecycleOwner);
        tileC.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StormItem gridItemModel = mGridItemModel;
        // Both stay null unless the storm has a latitude and a longitude, and a null URL is still
        // passed to setImageUri below.
        List<Pair<Double, Double>> pointsList = null;
        String imageUrl = null;
        // Non-zero after a full invalidation (0x80) or a model change (0x2). For example, flags of
        // 0x20 from a listener change alone give 0 and leave the texts and image untouched.
        long gridItemModelFlags = dirtyFlags & 0x82L;
        String categoryName;
        String stormName;
        if (gridItemModelFlags != 0L && gridItemModel != null) {
            Context context = getRoot().getContext();
            // hurricaneCategoryText yields a string resource id for the storm's category, which is
            // resolved with the root view's context.
            categoryName = context.getString(WeatherMappings.INSTANCE.hurricaneCategoryText(gridItemModel.getStorm().getCategory()));
            stormName = gridItemModel.getStorm().getName();
            Context mapContext = getRoot().getContext();
            HurricaneResponse.HurricaneData currentPosition = gridItemModel.getStorm().getCurrentPosition();
            HurricaneResponse.HurricaneLoc loc;
            Double latitude;
            // Latitude is null when the current position or its location is missing, and that
            // skips the whole map URL.
            if (currentPosition != null && (loc = currentPosition.getLoc()) != null) {
                latitude = loc.getLat();
            } else {
                latitude = null;
            }
            if (latitude != null) {
                HurricaneResponse.HurricaneData position = gridItemModel.getStorm().getCurrentPosition();
                HurricaneResponse.HurricaneLoc location;
                Double longitude;
                if (position != null && (location = position.getLoc()) != null) {
                    longitude = location.getLong();
                } else {
                    longitude = null;
                }
                if (longitude != null) {
                    // static map centred on the storm, with the points of its error cone
                    String apiKey = mapContext.getString(R.string.google_api_key);
                    // The same getter chain was checked for null above, so these unboxings read
                    // the values already tested.
                    double lat = gridItemModel.getStorm().getCurrentPosition().getLoc().getLat();
                    double lng = gridItemModel.getStorm().getCurrentPosition().getLoc().getLong();
                    StaticMapUrl mapUrl = new StaticMapUrl(apiKey, lat, lng);
                    HurricaneResponse.HurricaneErrorCone errorCones = gridItemModel.getStorm().getErrorCones();
                    if (errorCones != null) {
                        List<List<List<Double>>> coordinates = errorCones.getCoordinates();
                        if (coordinates != null) {
                            // Only the first coordinate ring of the error cone is used; an empty
                            // list yields null and leaves pointsList null.
                            List<List<Double>> ring = CollectionsKt.firstOrNull(coordinates);
                            if (ring != null) {
                                // Sized to the ring's length, since collectionSizeOrDefault
                                // returns a collection's size and falls back to 10 only for
                                // non-collections.
                                pointsList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ring, 10));
                                for (List<Double> point : ring) {
                                    // Each point keeps its first two numbers in order, so [-80.1,
                                    // 25.7] becomes Pair(-80.1, 25.7). Extra entries are dropped,
                                    // and a point with fewer than two entries throws
                                    // IndexOutOfBoundsException.
                                    pointsList.add(new Pair<>(point.get(0), point.get(1)));
                                }
                            }
                        }
                    }
                    // Called even when no cone was found, so the URL is then built with null
                    // points.
                    mapUrl.setPoints(pointsList);
                    imageUrl = mapUrl.toString();
                }
            }
        } else {
            categoryName = null;
            stormName = null;
        }
        // Runs whenever the model bit or the full bit is set, even with a null model, so setting
        // the model to null clears the image and both texts.
        if (gridItemModelFlags != 0L) {
            ImageBindingAdaptersKt.setImageUri(this.iconImage, imageUrl);
            TextViewBindingAdapter.setText(this.titleText, categoryName);
            TextViewBindingAdapter.setText(this.subtitleText, stormName);
        }
        // The card listener is attached only on full invalidation, because clicks read the
        // listener and the model at click time.
        if ((dirtyFlags & 0x80L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // The tiles are rebound every time, whatever bits were set, so their own pending changes
        // are flushed along with the card.
        executeBindingsOn(tileA);
        executeBindingsOn(tileD);
        executeBindingsOn(tileB);
        executeBindingsOn(tileC);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        StormSelectionListener stormModel = mStormModel;
        Integer position = mPosition;
        StormItem gridItemModel = mGridItemModel;
        // Both the selection listener and the model must be present, or the tap is ignored. The
        // storm passed on is the model's current one at click time.
        if ((stormModel != null) && (gridItemModel != null)) {
            HurricaneResponse.Hurricane storm = gridItemModel.getStorm();
            ViewDataBinding.safeUnbox(position);
            stormModel.onStormSelected(storm);
        }
    }
}
