/*
 * A plain preference row that clears its image on every bind and keeps no saved state.
 */
package com.belmerix.launcher3.settings.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.app.weather.radar.R;

public class ImageViewPreference extends Preference {

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        ImageView imageView = (ImageView) preferenceViewHolder.itemView.findViewById(R.id.image_view);
        if (imageView == null) return;
        // Every bind leaves the image view empty, so a reused row view never keeps an earlier
        // picture.
        imageView.setImageDrawable(null);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // Whatever state was saved is ignored and the superclass receives the empty state instead.
        super.onRestoreInstanceState(AbsSavedState.EMPTY_STATE);
    }

    public ImageViewPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.preferenceStyle);
    }
}
