/*
 * Concrete binding for the open-ad layout. It collects the listed views into a nine-slot array,
 * casts the needed slots into the fields of AdActivityBinding, and tracks one dirty flag. It has
 * no variables or observed fields, so a binding pass only clears that flag.
 */
package com.belmerix.applovin.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.app.weather.radar.R;
import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class AdActivityBindingImpl extends AdActivityBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Each view id maps to its slot in the array that mapBindings fills; slot 0 is reserved
        // for the root, hence size 9 for eight ids.
        viewIds.put(R.id.continue_button, 1);
        viewIds.put(android.R.id.icon, 2);
        viewIds.put(android.R.id.text1, 3);
        viewIds.put(android.R.id.text2, 4);
        viewIds.put(R.id.arrow, 5);
        viewIds.put(R.id.ad_card, 6);
        viewIds.put(R.id.ad_frame, 7);
        viewIds.put(R.id.progress_bar, 8);
    }

    public AdActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    private AdActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6, 7, 1, 2, 8 and 4 become adCard, adFrame, continueButton, icon, progressBar and
        // subtitle; slots 3 (text1) and 5 (arrow) are collected but not exposed.
        super(bindingComponent, root, (MaterialCardView) bindings[6],
              (LinearLayout) bindings[7], (MaterialCardView) bindings[1], (RoundedImageView) bindings[2],
              (ProgressBar) bindings[8], (TextView) bindings[4]);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        // The root's own tag is cleared, then setRootTag records this binding on the root view.
        constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so a pass just resets the flag under the same lock that
            // invalidateAll uses.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable){
        // Returns true for any id and stores nothing.
        return true;
    }

    /**
     * Field initializers run after the super constructor returns, so this -1 is set and then
     * replaced by 1 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;
}
