/*
 * Binds a wind card. A WindGridItem's wind degree and speed go to a WindDirectionView, with a unit
 * label chosen from the units preference. A card click tells a WeatherActionListener to switch the
 * query to wind. Setters for the item, the presenter and a position each set a bit in dirtyFlags
 * (1, 2 and 4; 8 marks a full refresh) and request a rebind. executeBindings clears the flags
 * under the lock and runs only the blocks whose bits are set.
 */
package com.belmerix.weather.lib.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import com.app.weather.radar.R;

import com.facebook.appevents.internal.e_2;
import com.google.android.material.card.MaterialCardView;
import com.belmerix.weather.api.core.Units;
import com.belmerix.weather.api.model.DataPoint;
import com.belmerix.weather.lib.activity.WeatherActionListener;
import com.belmerix.weather.lib.activity.bindings.grid.WindGridItem;
import com.belmerix.weather.lib.generated.callback.ClickCallback;
import com.belmerix.weather.lib.widget.WindDirectionView;

public final class WindCardBinding extends GridItemBinding2 implements ClickCallback.ClickListener {

    /**
     * Maps the ids of the title and the two center guidelines to slots 2 to 4, so those views are
     * found by id rather than by binding tag.
     */
    @Nullable
    public static final SparseIntArray viewIds;
    @Nullable
    public final ClickCallback clickCallback;
    public long dirtyFlags;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final WindDirectionView windDirectionView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.title, 2);
        sparseIntArray.put(com.app.weather.radar.R.id.center_guide_horizontal, 3);
        sparseIntArray.put(com.app.weather.radar.R.id.center_guide_vertical, 4);
    }

    public WindCardBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        super(dataBindingComponent, view);
        this.dirtyFlags = -1L;
        // Five slots: 0 the card root, 1 the direction view, 2 the title, 3 and 4 the horizontal
        // and vertical guides.
        Object[] bindings = mapBindings(dataBindingComponent, view, 5, null, viewIds);
        Guideline guidelineHorizontal = (Guideline) bindings[3];
        Guideline guidelineVertical = (Guideline) bindings[4];
        TextView titleView = (TextView) bindings[2];
        MaterialCardView materialCardView = (MaterialCardView) bindings[0];
        this.cardView = materialCardView;
        materialCardView.setTag(null);
        WindDirectionView windDirectionView = (WindDirectionView) bindings[1];
        this.windDirectionView = windDirectionView;
        windDirectionView.setTag(null);
        setRootTag(view);
        this.clickCallback = new ClickCallback(this, 1);
        // Replaces the -1 with bit 8, so the first pass binds both the item block and the
        // presenter block.
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Local field id 0 is the WindGridItem registered in setVariable. Property id 0, a
        // whole-object change, marks bit 1.
        if (i != 0) {
            return false;
        }
        return onChangeItem((WindGridItem) obj, i2);
    }

    public final boolean onChangeItem(WindGridItem windGridItem, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void onClick(int i, View view) {
        WeatherActionListener weatherActionListener = this.mPresenter;
        Integer num = this.mPosition;
        // Clicks that arrive before a presenter is bound are dropped.
        if ((weatherActionListener != null) != false) {
            ViewDataBinding.safeUnbox(num);
            weatherActionListener.onQueryChanged("wind");
        }
    }

    @Override
    public final void executeBindings() {
        long j;
        float f;
        String str;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WindGridItem windGridItem = this.mGridItem;
        WeatherActionListener weatherActionListener = this.mPresenter;
        float f2 = 0.0f;
        // Mask 9 = 1 | 8, so view values are recomputed when the item changed or on a full
        // refresh. With a null item the view still receives degree 0, speed 0 and a null unit.
        long j2 = 9 & j;
        if (j2 != 0 && windGridItem != null) {
            Context context = getRoot().getContext();
            // The setting defaults to "us". Exactly "us" yields IMPERIAL and mph; any other value
            // yields METRIC and m/s.
            Units units = "us".equals(e_2.d0(context).getString("pref_weatherUnits", "us"))
                    ? Units.IMPERIAL : Units.METRIC;
            switch (units) {
                case METRIC:
                    str = "m/s";
                    break;
                default:
                    str = "mph";
                    break;
            }
            DataPoint degreePoint = windGridItem.getModel();
            Double windDegree;
            // A missing model or degree gives 0. Speed below falls back to 0 in the same way,
            // independently of the degree.
            if (degreePoint != null && (windDegree = degreePoint.getWindDegree()) != null) {
                f = (float) windDegree.doubleValue();
            } else {
                f = 0.0f;
            }
            DataPoint speedPoint = windGridItem.getModel();
            if (speedPoint != null) {
                Double windSpeed = speedPoint.getWindSpeed();
                if (windSpeed != null) {
                    f2 = (float) windSpeed.doubleValue();
                }
            }
        } else {
            str = null;
            f = 0.0f;
        }
        // Mask 10 = 2 | 8, so the presenter block runs when the presenter changed or on a full
        // refresh.
        long j3 = j & 10;
        if (j3 != 0 && weatherActionListener != null) {
            weatherActionListener.refreshForecast();
        }
        if (j3 != 0) {
            ViewBindingAdapter.setOnClick(this.cardView, this.clickCallback, false);
        }
        if (j2 != 0) {
            this.windDirectionView.setWindDegree(f);
            this.windDirectionView.setWindSpeed(f2);
            this.windDirectionView.setWindUnit(str);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Id 6 is the item, 5 the presenter and 7 the position, the same ids the notifications
        // use. Only the item is registered for change observation, under local field id 0.
        if (6 == i) {
            WindGridItem windGridItem = (WindGridItem) obj;
            updateRegistration(0, windGridItem);
            this.mGridItem = windGridItem;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
            return true;
        } else if (5 == i) {
            this.mPresenter = (WeatherActionListener) obj;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
            return true;
        } else if (7 != i) {
            return false;
        } else {
            this.mPosition = (Integer) obj;
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
            return true;
        }
    }
}
