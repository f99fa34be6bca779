package com.belmerix.content.adapter

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.k

class ImageListener(val holder: HtmlElementsAdapter.ImageViewHolder) :
    RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        // update the view on its UI thread
        holder.icon.post(androidx.core.widget.b_2(holder.icon, 24))

        // Returning true marks the failure handled, so the submitted target is not notified.
        return true
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // hand the loaded bitmap to the view on its UI thread
        holder.icon.post(k(holder.icon, resource, 15))

        // Returning true keeps Glide from also delivering the bitmap, so only the posted task
        // updates the view.
        return true
    }
}
