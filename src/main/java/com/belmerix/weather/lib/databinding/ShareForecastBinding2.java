/*
 * Binds the share-forecast sheet to a ShareForecastViewModel and a ShareSheetCallbacks object. The
 * view model exposes five observable fields: icon resource, temperature, condition, date and
 * title. executeBindings reads a field only when its own dirty bit, the view-model bit 0x40 or the
 * full-rebind bit 0x80 is set; it then re-registers that observable in slot 0 to 4 and writes it
 * to one view. onFieldChange turns a notification from slot n into dirty bit 1 << n, so a change
 * to one field refreshes only its view. Clicks on closeImage and shareButton come in through two
 * ClickCallback objects, and onClick routes them to the callbacks object.
 */
package com.belmerix.weather.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.app.weather.radar.R;
import com.google.android.material.button.MaterialButton;
import com.belmerix.weather.lib.activity.share.ShareForecastViewModel;
import com.belmerix.weather.lib.activity.share.ShareSheetCallbacks;
import com.belmerix.weather.lib.generated.callback.ClickCallback;

import me.relex.circleindicator.CircleIndicator3;

public final class ShareForecastBinding2 extends ShareForecastBinding implements ClickCallback.ClickListener {

    public ShareForecastBinding2(@Nullable DataBindingComponent component, @NonNull View root) {
        // There are thirteen view slots. viewIdMap places view_pager through page_indicator at
        // slots 8 to 12, and the constructor takes its other views from slots 0 to 7.
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, null, viewIdMap));
    }

    private ShareForecastBinding2(@Nullable DataBindingComponent component, @NonNull View root, Object[] bindings) {
        super(component, root, (ImageView) bindings[1], (MaterialButton) bindings[7], (TextView) bindings[2],
                (ImageView) bindings[4], (TextView) bindings[6], (TextView) bindings[3],
                (ConstraintLayout) bindings[9], (TextView) bindings[5], (CircleIndicator3) bindings[12],
                (ViewPager2) bindings[8]);
        final TextView appNameText = (TextView) bindings[11];
        final Barrier currentlyConditionsBarrier = (Barrier) bindings[10];
        this.iconImage.setTag(null);
        this.shareButton.setTag(null);
        this.titleText.setTag(null);
        this.closeImage.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.pageLabel.setTag(null);
        final LinearLayout view0 = (LinearLayout) bindings[0];
        view0.setTag(null);
        setRootTag(root);
        // Each callback carries its id back to onClick, and both exist before invalidateAll
        // schedules the first pass that attaches them.
        secondCallback = new ClickCallback(this, 2);
        firstCallback = new ClickCallback(this, 1);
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
        ObservableInt viewModelIconRes = null;
        ObservableField<String> viewModelTemperature = null;
        ObservableField<String> viewModelCondition = null;
        ObservableField<String> viewModelDate = null;
        ObservableField<CharSequence> viewModelTitle = null;
        ShareForecastViewModel viewModel = this.viewModel;
        int viewModelIconResGet = 0;
        String viewModelTemperatureJavaLangObjectNullViewModel = null;
        String viewModelConditionJavaLangObjectNullViewModel = null;
        String viewModelDateJavaLangObjectNullViewModel = null;
        CharSequence viewModelTitleJavaLangObjectNullViewModel = null;

        // Mask 0xdf covers every bit except 0x20, so setting shareData alone reads no field and
        // writes no view.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Mask 0xc1 is the icon bit plus the view-model and full-rebind bits. For example,
            // after setViewModel the flags hold 0x40, which matches all five field masks, so every
            // field is read again.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconRes
                        viewModelIconRes = viewModel.getIconRes();
                    }
                    // This runs even when viewModel is null. Registering null at slot 0 stops
                    // listening to the previous model's field, and the icon value stays 0.
                    updateRegistration(0, viewModelIconRes);


                    if (viewModelIconRes != null) {
                        // read viewModel.iconRes.get()
                        viewModelIconResGet = viewModelIconRes.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.temperature
                        viewModelTemperature = viewModel.getTemperature();
                    }
                    // Slot 1 must match case 1 in onFieldChange, which casts the object back to
                    // ObservableField<String> and sets bit 0x2.
                    updateRegistration(1, viewModelTemperature);


                    if (viewModelTemperature != null) {
                        // read viewModel.temperature.get()
                        viewModelTemperatureJavaLangObjectNullViewModel = viewModelTemperature.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.condition
                        viewModelCondition = viewModel.getCondition();
                    }
                    updateRegistration(2, viewModelCondition);


                    if (viewModelCondition != null) {
                        // read viewModel.condition.get()
                        viewModelConditionJavaLangObjectNullViewModel = viewModelCondition.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.date
                        viewModelDate = viewModel.getDate();
                    }
                    // For example, when only the date field notifies, the flags hold 0x8. Only
                    // this block and the dateText write run, and the other four fields are neither
                    // read nor written.
                    updateRegistration(3, viewModelDate);


                    if (viewModelDate != null) {
                        // read viewModel.date.get()
                        viewModelDateJavaLangObjectNullViewModel = viewModelDate.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Unlike the other three text fields, the title is read as a CharSequence
                    // rather than a String.
                    updateRegistration(4, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleJavaLangObjectNullViewModel = viewModelTitle.get();
                    }
            }
        }
        // Only a full invalidate reattaches the listeners. The callbacks are final and read
        // shareData and this.viewPager when clicked, so they never need rebinding.
        if ((dirtyFlags & 0x80L) != 0) {

            this.closeImage.setOnClickListener(firstCallback);
            this.shareButton.setOnClickListener(secondCallback);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitleJavaLangObjectNullViewModel);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // iconImage receives the view model's iconRes.
            this.iconImage.setImageResource(viewModelIconResGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, viewModelConditionJavaLangObjectNullViewModel);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, viewModelDateJavaLangObjectNullViewModel);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // pageLabel shows the temperature field, under the same 0xc2 mask that read it.
            TextViewBindingAdapter.setText(this.pageLabel, viewModelTemperatureJavaLangObjectNullViewModel);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // sourceId is the id given to each ClickCallback in the constructor: 1 for closeImage and 2
        // for shareButton.
        switch(sourceId) {
            case 2: {
                ShareSheetCallbacks shareData = this.shareData;
                // shareData != null
                boolean shareDataJavaLangObjectNull = false;



                // Without share data, both clicks do nothing.
                shareDataJavaLangObjectNull = (shareData) != (null);
                if (shareDataJavaLangObjectNull) {
                    ViewPager2 viewPager = this.viewPager;
                    if (viewPager != null) {
                        viewPager.getCurrentItem();
                        // The value reported is the ViewPager2's current item at click time, and
                        // nothing is reported when viewPager is null.
                        shareData.onBackgroundSelected(this.viewPager.getCurrentItem());
                    }
                }
                break;
            }
            case 1: {
                ShareSheetCallbacks shareData = this.shareData;
                // shareData != null
                boolean shareDataJavaLangObjectNull = false;



                shareDataJavaLangObjectNull = (shareData) != (null);
                if (shareDataJavaLangObjectNull) {



                    // A click on closeImage only reports a dismiss request, and only when share
                    // data is set.
                    shareData.onDismissRequested();
                }
                break;
            }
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
            // This assigns rather than ORs. The 0x80 bit alone matches every field mask and the
            // listener step, so the bits it replaces would have added no extra work.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 for icon, 1
        // for temperature, 2 for condition, 3 for date and 4 for title.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIconRes((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelTemperature((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCondition((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelDate((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIconRes(ObservableInt ViewModelIconRes, int fieldId) {
        // Only fieldId 0 counts as a change, and the four handlers below follow the same rule. Any
        // other id returns false and leaves the flags alone.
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
    private boolean onChangeViewModelTemperature(ObservableField<String> ViewModelTemperature, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCondition(ObservableField<String> ViewModelCondition, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDate(ObservableField<String> ViewModelDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<CharSequence> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable 3 is the callbacks object and 9 is the view model. Any other id returns false.
        if (3 == variableId) {
            setShareData((ShareSheetCallbacks) variable);
        }
        else if (9 == variableId) {
            setViewModel((ShareForecastViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setShareData(@Nullable ShareSheetCallbacks ShareData) {
        // The field is stored before the rebind is requested, so the next click handler reads the
        // new object.
        this.shareData = ShareData;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public final void setViewModel(@Nullable ShareForecastViewModel ViewModel) {
        // Bit 0x40 runs every field block in executeBindings, which re-registers all five
        // observables from the new model and rewrites their views.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.view_pager, 8);
        viewIdMap.put(R.id.currently_layout, 9);
        viewIdMap.put(R.id.currently_conditions_barrier, 10);
        viewIdMap.put(R.id.app_name_text, 11);
        viewIdMap.put(R.id.page_indicator, 12);
    }
    /**
     * This callback reports source id 2 and is attached to shareButton.
     */
    @Nullable
    public final ClickCallback secondCallback;
    /**
     * This callback reports source id 1 and is attached to closeImage.
     */
    @Nullable
    public final ClickCallback firstCallback;

    /**
     * Every bit is set at first, and the constructor's invalidateAll replaces it with 0x80.
     */
    public long dirtyFlags = -1;
}
