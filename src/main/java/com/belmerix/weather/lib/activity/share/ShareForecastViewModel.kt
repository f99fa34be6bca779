/*
 * Holds the observable values the share layout binds to, which LoadForecastLocation fills,
 * together with the repository it reads from and the date format for the update time.
 */
package com.belmerix.weather.lib.activity.share

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import com.belmerix.weather.lib.data.ForecastLocationRepository
import java.text.SimpleDateFormat
import java.util.Locale

class ShareForecastViewModel(
    val repository: ForecastLocationRepository
) : ViewModel() {
    /**
     * Full weekday, short month and day, then 12-hour time with AM/PM after a bullet, in the
     * device locale at creation.
     */
    val dateFormat = SimpleDateFormat("EEEE, MMM d \u2022 h:mm a", Locale.getDefault())
    val title = ObservableField<CharSequence>()
    val date = ObservableField<String>()
    val temperature = ObservableField<String>()
    val condition = ObservableField<String>()

    /**
     * Holds 0 until a drawable resource id is loaded.
     */
    val iconRes = ObservableInt()
}
