/*
 * Shows or hides the storm list's empty layout after a full data change. An empty adapter shows
 * the layout and plays its animation. A non-empty adapter hides it and cancels the animation.
 * Nothing happens while the fragment has no binding.
 */
package com.belmerix.weather.lib.activity.storms

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.databinding.ItemAdapter
import com.belmerix.launcher3.databinding.ViewTypeItem

class StormsAdapterDataObserver(
    private val fragment: WeatherStormsFragment,
    private val adapterRef: ItemAdapter<ViewTypeItem>
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        fragment.binding?.let { binding ->
            if (adapterRef.itemCount == 0 && !binding.emptyLayout.isVisible) {
                binding.emptyLayout.isVisible = true
                binding.animationView.playAnimation()
            }

            // Both branches check visibility first, so repeated changes with the same state
            // neither restart nor cancel the animation again.
            if (adapterRef.itemCount > 0 && binding.emptyLayout.isVisible) {
                binding.emptyLayout.isVisible = false
                binding.animationView.cancelAnimation()
            }
        }
    }
}
