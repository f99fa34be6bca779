/*
 * Declares typed view references for the open-ad activity layout: two cards, a frame, an icon, a
 * progress bar and a subtitle text view. A subclass looks the views up and passes them in; the
 * constructor forwards 0 to ViewDataBinding as its count of observed local fields.
 */
package com.belmerix.applovin.lib.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class AdActivityBinding extends ViewDataBinding {

    @NonNull
    public final MaterialCardView adCard;

    @NonNull
    public final LinearLayout adFrame;

    @NonNull
    public final MaterialCardView continueButton;

    @NonNull
    public final RoundedImageView icon;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView subtitle;

    /**
     * Arguments are stored as given without checks, so the subclass must supply non-null views to
     * honor the NonNull fields.
     */
    public AdActivityBinding(Object component, View view, MaterialCardView adCard,
                                LinearLayout adFrame, MaterialCardView continueButton, RoundedImageView icon,
                                ProgressBar progressBar, TextView subtitle) {
        super(component, view, 0);
        this.adCard = adCard;
        this.adFrame = adFrame;
        this.continueButton = continueButton;
        this.icon = icon;
        this.progressBar = progressBar;
        this.subtitle = subtitle;
    }
}
