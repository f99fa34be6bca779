/*
 * Binds a current-conditions header: a condition icon and text, a location summary, current,
 * feels-like, high and low temperatures, and a feels-like label. One HeaderPreviewItem variable
 * drives every value; dirty bit 1 marks it changed and bit 2 marks a full rebind. A pass reads all
 * strings and the icon resource from the item and writes them to the views. The label, built from
 * a string resource plus a colon, is written only on a full rebind. The item is observable in slot
 * 0, so its own change events trigger the same rewrite.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.weather.radar.R;
import com.belmerix.weather.lib.activity.bindings.linear.HeaderPreviewItem;

public final class TemperatureRowsBinding extends TemperatureRowsLayoutBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView feelsLikeLabel;

    static {
        viewIdMap.put(R.id.temperature_feels_like_layout, 9);
        viewIdMap.put(R.id.temperature_max_layout, 10);
        viewIdMap.put(R.id.temperature_min_layout, 11);
    }

    public TemperatureRowsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIdMap));
    }

    private TemperatureRowsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Passes slots 4, 2, 3, 6, 7 and 8 to the base class, which exposes them as the condition,
        // icon and temperature view fields written in executeBindings.
        super(bindingComponent, root, (TextView) bindings[4], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8]);
        TextView textView = (TextView) bindings[4];
        ImageView imageView = (ImageView) bindings[2];
        TextView textView2 = (TextView) bindings[3];
        TextView textView3 = (TextView) bindings[6];
        LinearLayout linearLayout = (LinearLayout) bindings[9];
        TextView textView4 = (TextView) bindings[7];
        LinearLayout linearLayout2 = (LinearLayout) bindings[10];
        TextView textView5 = (TextView) bindings[8];
        LinearLayout linearLayout3 = (LinearLayout) bindings[11];
        this.conditionTextView.setTag(null);
        this.conditionIcon.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.summaryText = (TextView) bindings[1];
        this.summaryText.setTag(null);
        this.feelsLikeLabel = (TextView) bindings[5];
        this.feelsLikeLabel.setTag(null);
        this.currentTempView.setTag(null);
        this.feelsLikeTempView.setTag(null);
        this.highTempView.setTag(null);
        this.lowTempView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HeaderPreviewItem headerPreviewItem = this.headerItem;
        // Mask 3 is the header item bit or the full-rebind bit. For example, setVariable(6, item)
        // sets bit 1, so 1 & 3 updates the header views, while 1 & 2 = 0 leaves the label
        // untouched.
        long j = dirtyFlags & 3;
        int iconRes = 0;
        Integer iconResValue = null;
        String conditionText = null;
        String currentTemp = null;
        String lowTemp = null;
        String summary = null;
        String feelsLikeTemp = null;
        String highTemp = null;
        // With a null item every string stays null and iconResValue stays null, which safeUnbox
        // turns into 0. The text views therefore get null text and the icon gets resource 0,
        // rather than keeping old values.
        if (j != 0) {
            if (headerPreviewItem != null) {
                highTemp = headerPreviewItem.getHighTemp();
                iconResValue = headerPreviewItem.getIconRes();
                feelsLikeTemp = headerPreviewItem.getFeelsLikeTemp();
                conditionText = headerPreviewItem.getConditionText();
                currentTemp = headerPreviewItem.getCurrentTemp();
                lowTemp = headerPreviewItem.getLowTemp();
                // The summary view shows the item's location name.
                summary = headerPreviewItem.getLocationName();
            }
            iconRes = ViewDataBinding.safeUnbox(iconResValue);
        }
        if (j != 0) {
            TextViewBindingAdapter.setText(this.conditionTextView, conditionText);
            this.conditionIcon.setImageResource(iconRes);
            TextViewBindingAdapter.setText(this.summaryText, summary);
            TextViewBindingAdapter.setText(this.currentTempView, currentTemp);
            TextViewBindingAdapter.setText(this.feelsLikeTempView, feelsLikeTemp);
            TextViewBindingAdapter.setText(this.highTempView, highTemp);
            TextViewBindingAdapter.setText(this.lowTempView, lowTemp);
            // The icon's content description mirrors the condition text; the SDK check guards the
            // call on builds below level 4.
            if (ViewDataBinding.getBuildSdkInt() >= 4) this.conditionIcon.setContentDescription(conditionText);
        }
        // Bit 2 is set only by invalidateAll, so the label's resource string is read once per full
        // rebind, not on every item change.
        if ((dirtyFlags & 2) != 0) {
            TextViewBindingAdapter.setText(this.feelsLikeLabel, this.feelsLikeLabel.getResources().getString(R.string.currently_feels_like_label) + ":");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 lies outside the header bit but inside mask 3, so one pass rewrites both the
            // header views and the label.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        switch (localFieldId) {
            case 0:
                HeaderPreviewItem headerPreviewItem = (HeaderPreviewItem) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }
                    result = true;
                }
                break;
        }
        return result;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            HeaderPreviewItem headerPreviewItem = (HeaderPreviewItem) variable;
            updateRegistration(0, headerPreviewItem);
            this.headerItem = headerPreviewItem;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
