/*
 * Supplies city suggestions to an auto-complete text field. Typed text goes through
 * LocationFilter: performFiltering asks the location API for up to five cities once the text has
 * at least three characters, and publishResults replaces the results list and notifies the view.
 * getView then renders each result as a single text row with a tinted location pin. Rows are
 * reused through the Holder kept in each view's tag.
 */
package com.belmerix.weather.lib.activity

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.app.weather.radar.R
import com.belmerix.launcher3.location.LocationApiProvider
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.lib.util.WeatherMappings
import com.belmerix.weather.lib.ext.px
import kotlinx.coroutines.runBlocking

class LocationsAutoCompleteAdapter(private val context: Context) : BaseAdapter(), Filterable {
    /**
     * Only publishResults replaces this list, and always together with notifyDataSetChanged,
     * because getView, getItem and getCount all index into it.
     */
    private val results = ArrayList<LocationResult>()
    private val locationService = LocationApiProvider.getLocationApi(context)
    private val filter = LocationFilter()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: Holder
        // A new row's Holder stores itself as the view's tag in its init, so a recycled
        // convertView can be cast back to Holder.
        if (convertView == null) {
            val result = View.inflate(context, android.R.layout.simple_list_item_1, null)
            viewHolder = Holder(result)
        } else {
            viewHolder = convertView.tag as Holder
        }

        val textView = viewHolder.textView
        val address = results[position].toAddress()
        val adminArea = address.adminArea
        // Example: an empty admin area gives "Lyon, France". Otherwise a string such as "Austin,
        // Texas" is passed through WeatherMappings.abbreviateStates.
        textView.text = if (adminArea.isNullOrEmpty()) {
            "${address.locality}, ${address.countryName}"
        } else {
            WeatherMappings.abbreviateStates("${address.locality}, ${address.adminArea}")
        }

        textView.compoundDrawablePadding = 12.px

        val listDrawable = ContextCompat.getDrawable(viewHolder.itemView.context, R.drawable.ic_location_on_white_24dp)
        listDrawable?.setBounds(0, 0, 18.px, 18.px)

        textView.setCompoundDrawablesWithIntrinsicBounds(listDrawable, null, null, null)
        TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(com.facebook.appevents.aam.b_2.w(viewHolder.itemView.context, android.R.attr.textColorPrimary)))

        return viewHolder.itemView
    }

    override fun getCount(): Int = results.size

    override fun getFilter(): Filter = filter

    override fun getItem(p0: Int): Any {
        return results[p0]
    }

    override fun getItemId(p0: Int): Long {
        return p0.toLong()
    }

    class Holder(val itemView: View) {
        init {
            itemView.tag = this
        }

        val textView: TextView = itemView.findViewById<TextView>(android.R.id.text1)!!
    }

    inner class LocationFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            var list: List<LocationResult>? = null
            if (charSequence != null) {
                // Null text, or text shorter than three characters, yields an empty result without
                // any network call.
                if (charSequence.length >= 3) {
                    // Filter runs performFiltering on a worker thread, so blocking on the suspend
                    // search here does not stall the UI thread.
                    val response = runBlocking {
                        locationService.searchCities(charSequence.toString(), 5)
                    }
                    // A failed response or a null body leaves list null, which gives an empty list
                    // with count 0.
                    if (response.isSuccessful) {
                        list = response.body()
                    }
                }
            }

            val filterResults = FilterResults()
            filterResults.values = list ?: emptyList<LocationResult>()
            filterResults.count = list?.size ?: 0
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence?, results: FilterResults?) {
            // publishResults runs on the UI thread. The list is cleared first, so a null or
            // non-list result shows no rows.
            this@LocationsAutoCompleteAdapter.results.clear()
            if (results != null) {
                this@LocationsAutoCompleteAdapter.results.addAll(results.values as? List<LocationResult> ?: emptyList<LocationResult>())
            }
            notifyDataSetChanged()
        }
    }
}
