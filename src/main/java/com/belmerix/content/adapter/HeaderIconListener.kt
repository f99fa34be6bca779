/*
 * Glide listener for a header row's icon: a failed load hides the icon so the heading text stands
 * alone.
 */
package com.belmerix.content.adapter

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class HeaderIconListener(val holder: HtmlElementsAdapter.HeaderViewHolder) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        holder.icon.visibility = View.GONE
        // Returning false in both callbacks lets Glide still apply its normal handling to the
        // target.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        return false
    }
}
