/*
 * Shows a cloud-cover card: the title gets a percentage text built from the model's cloud value,
 * and the icon gets a drawable chosen from the model's first weather condition. A click on the
 * card goes to the handler. setVariable accepts the grid item (id 6), the handler (id 5) and the
 * icon resource (id 7), and each sets its own dirty bit; the grid item is also observed in slot 0.
 * executeBindings recomputes text and icon when the item bit or initial bit is set, and attaches
 * the click callback when the handler bit or initial bit is set.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import com.app.weather.radar.R;

import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.CloudinessGridItem;
import com.belmerix.weather.api.model.DataPoint;
import com.belmerix.weather.api.model.param.WeatherCondition;
import com.belmerix.weather.lib.generated.callback.ClickCallback;
import com.belmerix.weather.lib.util.WeatherMappings;

import java.util.List;

public final class WeatherIconTextBindingImpl extends WeatherIconTextBinding implements ClickCallback.ClickListener {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MaterialCardView card;
    @Nullable
    public final ClickCallback mCallback3;
    /**
     * All bits start set. The constructor's invalidateAll replaces them with 0x8, so the first
     * executeBindings passes both the 0x9 and 0xa masks and fills the text, the icon and the click
     * listener.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
    }

    public WeatherIconTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root card in slot 0, the icon in 1, the title in 2, and the view with id
        // title in slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private WeatherIconTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // initialize components
        TextView titleView = (TextView) bindings[3];
        this.card = (MaterialCardView) bindings[0];
        this.card.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        // set root
        setRootTag(root);
        // listeners
        mCallback3 = new ClickCallback(this, 1);
        // invalidate
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // This assigns 0x8 rather than OR-ing it in, which drops any bits set earlier.
                // Nothing is lost, because 0x8 alone already selects every step of
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Each branch stores its value, sets its bit and schedules a rebind. The icon resource
            // bit 0x4 is in neither mask of executeBindings, so setting it alone changes no view.
            if (6 == variableId) {
                CloudinessGridItem GridItem = (CloudinessGridItem) variable;
                // Re-registering moves the change listener to the new item, so updates from a
                // replaced item no longer mark this binding dirty.
                updateRegistration(0, GridItem);
                this.mGridItem = GridItem;
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(6);
                super.requestRebind();
            }
            else if (5 == variableId) {
                this.mHandler = (WeatherActionListener) variable;
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(5);
                super.requestRebind();
            }
            else if (7 == variableId) {
                this.mIconRes = (Integer) variable;
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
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
        if (localFieldId != 0) {
            return false;
        }
        CloudinessGridItem GridItem = (CloudinessGridItem) object;
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // iconRes
        Integer iconRes = mIconRes;
        // handler
        WeatherActionListener handler = mHandler;



        // With no handler set, the click does nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            ViewDataBinding.safeUnbox(iconRes);
            handler.onQueryChanged("cl;ouds");
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals after the flags were taken, and the rest of the
        // pass works from these copies.
        CloudinessGridItem gridItem = mGridItem;
        WeatherActionListener handler = mHandler;
        Integer conditionIconRes = null;
        String cloudsText = null;
        int safeUnboxConditionIconRes = 0;
        if ((dirtyFlags & 0x9L) != 0) {
            if (gridItem != null) {
                // checkNotNullParameter throws if the root's context is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(getRoot().getContext(), "context");
                Object[] formatArgs = new Object[1];
                DataPoint dataPoint = gridItem.getModel();
                Double clouds;
                int roundedClouds;
                // A missing model or cloud value falls back to 0, so the title reads 0%.
                if (dataPoint != null && (clouds = dataPoint.getClouds()) != null) {
                    roundedClouds = com.facebook.internal.e_2.s(clouds);
                } else {
                    roundedClouds = 0;
                }
                formatArgs[0] = roundedClouds;
                // %d%% prints the integer followed by a literal percent sign; for example, 42
                // gives 42%.
                cloudsText = String.format("%d%%", formatArgs);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(getRoot().getContext(), "context");
                DataPoint conditionsDataPoint = gridItem.getModel();
                if (conditionsDataPoint != null) {
                    List<WeatherCondition> conditions = conditionsDataPoint.getWeatherList();
                    if (conditions != null) {
                        // Only the first condition is used; a null or empty list leaves
                        // conditionIconRes null.
                        WeatherCondition condition = kotlin.collections.CollectionsKt.firstOrNull(conditions);
                        if (condition != null) {
                            WeatherMappings weatherMappings = WeatherMappings.INSTANCE;
                            Integer conditionId = condition.getConditionId();
                            // A null condition id is passed as 0 together with the condition's
                            // icon code.
                            conditionIconRes = weatherMappings.iconForCondition(conditionId != null ? conditionId.intValue() : 0, condition.getIconCode());
                        }
                    }
                }
            }
            // safeUnbox turns a null resource into 0, so setImageResource receives 0 when no
            // condition was found.
            safeUnboxConditionIconRes = ViewDataBinding.safeUnbox(conditionIconRes);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if (handler != null) {
                handler.refreshForecast();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.icon.setImageResource(safeUnboxConditionIconRes);
            TextViewBindingAdapter.setText(this.title, cloudsText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The callback is attached on the first pass and whenever the handler changes; onClick
            // reads mHandler when the click happens.
            ViewBindingAdapter.setOnClick(this.card, mCallback3, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): gridItem
        flag 1 (0x2L): handler
        flag 2 (0x4L): iconRes
        flag 3 (0x8L): null
    flag mapping end*/
}
