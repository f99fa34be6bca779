package com.belmerix.weather.lib.activity.bindings.linear

import android.text.format.DateUtils
import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.BindableItem
import com.belmerix.launcher3.databinding.BindingViewHolder
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.lib.databinding.StormsBinding

/**
 * Item that displays a Hurricane
 *
 */
class StormItem(val storm: HurricaneResponse.Hurricane)
    : BaseObservable(), ViewTypeItem, ItemClickListener, BindableItem<StormsBinding> {

    val layoutId = R.layout.item_linear_storm

    /**
     * Tiles A, D and B are set on every bind. Tile C is set when a timestamp exists;
     * otherwise this call clears it.
     */
    override fun bind(holder: BindingViewHolder<StormsBinding>) {
        val context = holder.itemView.context

        holder.binding.tileA.stormHandler = DetailRow(
                iconRes = R.drawable.ic_wind_white_24dp,
                label = context.getString(R.string.movement),
                value = context.getString(R.string.label_storm_movement,
                        storm.currentPosition?.details?.movement?.direction,
                        storm.currentPosition?.details?.movement?.speedMPH)
        )

        holder.binding.tileD.stormHandler = DetailRow(
                iconRes = R.drawable.ic_speed_white_24dp,
                label = context.getString(R.string.max_wind),
                value = context.getString(R.string.label_storm_max_wind,
                        storm.currentPosition?.details?.windSpeedMPH)
        )

        holder.binding.tileB.stormHandler = DetailRow(
                iconRes = R.drawable.ic_pressure_white_24dp,
                label = context.getString(R.string.pressure),
                value = context.getString(R.string.label_storm_pressure,
                        storm.currentPosition?.details?.pressureIN)
        )

        // The timestamp is in seconds and DateUtils expects milliseconds, hence the factor 1000. A
        // value 3600 seconds before now shows as "1 hour ago" in English.
        holder.binding.tileC.stormHandler = storm.currentPosition?.timestamp?.let {
            DetailRow(
                    iconRes = R.drawable.ic_clock_black_24dp,
                    label = context.getString(R.string.last_updated),
                    value = DateUtils.getRelativeTimeSpanString(it * 1000).toString()
            )
        }
    }

    /**
     * Returns the id of the layout which this binding model represents
     */
    override fun getLayoutRes() = layoutId

    /**
     * Same item only for an equal storm. Content is judged by layout id alone, so two items of
     * this class always count as same content.
     */
    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return newItem is StormItem &&
                storm == newItem.storm
    }

    /**
     * Two items can be considered as having the same content if their layouts match
     */
    override fun <T : ViewTypeItem> onItemClick(newItem: T) = layoutId == newItem.getLayoutRes()
}
