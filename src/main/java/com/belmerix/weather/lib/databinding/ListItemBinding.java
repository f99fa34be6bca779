/*
 * Binds a row's RecyclerView to the adapter supplied by an observable DetailsGridItem. setVariable
 * with id 6 registers the model in observed slot 0, stores it in mViewModel and marks bit 0.
 * onFieldChange marks the same bit when the model reports that all its properties changed.
 * executeBindings then asks the model for its adapter and installs that adapter on the
 * RecyclerView.
 */
package com.belmerix.weather.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.databinding.ItemAdapter;
import com.belmerix.launcher3.databinding.ViewTypeItem;
import com.belmerix.weather.lib.activity.bindings.linear.DetailsGridItem;

public final class ListItemBinding extends RecyclerListBinding2 {

    // bit 0: view model changed, bit 1: full rebind pending
    public long dirtyFlags = -1L;

    public ListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root layout at 0 and the RecyclerView at 1. No views are looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
                , (RecyclerView) bindings[1]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the full-rebind bit, and assigning it replaces the -1 initializer before
            // the first pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            DetailsGridItem newViewModel = (DetailsGridItem) variable;
            // Moves the change listener from the previous model to this one; a null model leaves
            // slot 0 unwatched.
            updateRegistration(0, newViewModel);
            this.mViewModel = newViewModel;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model, is observed.
        if (localFieldId != 0) {
            return false;
        }
        // field id 0 means every property of the view model changed
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind. A change reported under a
            // specific property id returns false and leaves the views unchanged.
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemAdapter<ViewTypeItem> adapter = null;
        DetailsGridItem viewModel = this.mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {


            // With no model the adapter stays null, and the RecyclerView is left without one.
            if (viewModel != null) {
                adapter = viewModel.getAdapter();
            }
        }
        // Uses the same 0x3 mask as above: a model change or a full rebind re-fetches and
        // reinstalls the adapter, even when getAdapter returns the same object.
        if ((dirtyFlags & 0x3L) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
    }
}
