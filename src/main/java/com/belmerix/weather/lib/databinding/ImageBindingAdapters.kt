/*
 * Lets layouts set an imageUri attribute, which Glide loads center-cropped into the ImageView.
 */
package com.belmerix.weather.lib.databinding

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

@BindingAdapter("imageUri")
fun setImageUri(view: ImageView, imageUri: String?) {
    Glide.with(view).load(imageUri).centerCrop().into(view)
}
