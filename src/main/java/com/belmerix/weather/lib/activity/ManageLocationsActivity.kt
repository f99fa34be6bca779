/*
 * Lists saved forecast locations and lets the user search for more by typing or speaking. Typing
 * feeds the autocomplete adapter's filter, and picking a suggestion goes to
 * `ManageLocationsItemClickListener`. Tapping a saved row either returns it to the activity that
 * asked for a result or opens `CustomContentActivity` for it, and both paths finish this screen.
 * Long-pressing a removable row opens a one-item popup handled by `RemoveLocationListener`.
 */
package com.belmerix.weather.lib.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import com.app.weather.radar.R
import com.belmerix.launcher3.activity.ActivityObserver
import com.belmerix.launcher3.view.SpaceItemDecoration
import com.belmerix.weather.lib.databinding.SearchListBinding
import com.belmerix.weather.lib.model.ForecastLocation

class ManageLocationsActivity : ManageLocationsActivityBase(), ForecastListener {
    val viewModel by viewModels<ManageLocationsViewModel>()
    /**
     * Assigned right after `super.onCreate`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var binding: SearchListBinding

    /**
     * Also bound as the list's adapter. It is given this activity, which implements
     * `ForecastListener`, so row taps and long presses land in `onForecastClick` and
     * `onForecastLongClick`.
     */
    @JvmField internal val listener = ForecastListAdapter(this)
    /**
     * Created in `onCreate`; the text watcher reads it with safe calls.
     */
    var searchAdapter: LocationsAutoCompleteAdapter? = null

    /**
     * `registerForActivityResult` must be called before the activity is started. As a property
     * initializer it runs during construction, which meets that rule.
     */
    internal val addLocationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            androidx.fragment.app.d_2(this, 16)
        )

    internal val selectLocationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            com.facebook.appevents.ml.d_2(this, 20)
        )

    /** Opens LocationPreviewActivity for a search result; the added location comes back as kind 16. */
    val previewLauncher: ActivityResultLauncher<Intent>
        get() = addLocationLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflates the layout and returns its binding. This must come before every `binding`
        // access below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_manage_locations)
        // With an owner set, LiveData used in the layout updates the views automatically and stops
        // when the activity is destroyed.
        binding.lifecycleOwner = this
        binding.setAdapter(listener)
        binding.toolbar.let { setSupportActionBar(it) }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The framework treats a threshold of 0 or less as 1, so suggestions can appear after the
        // first typed character.
        binding.autoCompleteTextView.threshold = 0
        binding.autoCompleteTextView.freezesText = false
        searchAdapter = LocationsAutoCompleteAdapter(this)
        binding.autoCompleteTextView.setAdapter(searchAdapter)
        binding.autoCompleteTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit filters with the whole current text. `Filter.filter` runs asynchronously
            // and cancels requests that have not started yet, so fast typing only runs the latest
            // pending query.
            override fun afterTextChanged(s: Editable?) {
                searchAdapter?.filter?.filter(s)
            }
        })
        binding.autoCompleteTextView.onItemClickListener =
            ManageLocationsItemClickListener(this, binding)

        // The free-form model asks for dictation-style recognition of whatever the user says.
        val recognizerIntent =
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )

        // Voice search is only offered when a speech recognizer is installed
        if (packageManager.resolveActivity(recognizerIntent, 0) != null) {
            binding.imageView.setOnClickListener(
                com.michaelflisar.gdprdialog.helper.c_2(
                    binding,
                    this,
                    recognizerIntent,
                    2
                )
            )
        } else {
            // `GONE` rather than `INVISIBLE`, so the missing button leaves no empty space beside
            // the field.
            binding.imageView.visibility = View.GONE
        }

        binding.swipeRefreshLayout.setOnRefreshListener(androidx.activity.result.a(this, 21))
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeColor(
            com.facebook.appevents.aam.b_2.w(this, android.R.attr.textColorPrimaryInverse)
        )
        // The refresh spinner cycles through these three colors in this order.
        binding.swipeRefreshLayout.setColorSchemeResources(
            R.color.md_red_500,
            R.color.md_green_500,
            R.color.md_blue_500
        )

        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(com.facebook.internal.e_2.f(16))
        )

        // Bound to this activity's lifecycle, so list updates arrive only while it is started, and
        // the observer is removed on destroy.
        viewModel.locations.observe(this, ActivityObserver(this, 2))
    }

    /**
     * The voice search's answer: the best recognized phrase goes into the search field, whose
     * watcher then looks it up.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Calling `super` first keeps result delivery working for anything else registered on this
        // activity.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == VOICE_SEARCH_REQUEST && resultCode == Activity.RESULT_OK) {
            // The recognizer's results are ordered by confidence. With results `["a b", "ab"]`, "a
            // b" is used. A missing extra or an empty list yields null, and the field is left
            // unchanged.
            data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.let {
                binding.autoCompleteTextView.setText(it)
                // Puts the caret after the dictated text so typing continues from there.
                binding.autoCompleteTextView.setSelection(it.length)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            // Up behaves like Back, returning to whatever screen is below in the task.
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onForecastClick(forecastLocation: ForecastLocation) {
        // `callingActivity` is non-null only when this screen was started for a result, so it then
        // works as a picker.
        if (callingActivity != null) {
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_FORECAST_LOCATION, forecastLocation))
        } else {
            val forecastLocationId = forecastLocation.id
            val intent = Intent(this, CustomContentActivity::class.java)
                .putExtra("forecast_location_id", forecastLocationId)
                .putExtra("destination", null as String?)
            startActivity(intent)
        }

        // Runs on both paths; in picker mode the result set above is delivered once the activity
        // finishes.
        finish()
    }

    /**
     * A search result that is already saved: handled like a tap on its row.
     */
    fun selectLocation(location: ForecastLocation) {
        onForecastClick(location)
    }

    override fun onForecastLongClick(child: View?, forecastLocation: ForecastLocation): Boolean {
        // Returning false leaves the long press unconsumed, so fixed locations get no popup.
        if (!forecastLocation.isRemovable) {
            return false
        }

        // A null view shows no menu, but the press is still reported as handled.
        if (child != null) {
            val popup = PopupMenu(this, child)
            // Arguments are: no group, item id 1, order 1.
            val removeItem = popup.menu.add(
                Menu.NONE,
                1,
                1,
                R.string.remove
            )
            removeItem.setIcon(R.drawable.ic_delete_outline_white_24dp)

            removeItem.setOnMenuItemClickListener(
                RemoveLocationListener(this, forecastLocation)
            )
            popup.show()
        }

        return true
    }

    companion object {
        /**
         * Key under which a picked location is returned to the caller. `putExtra` accepts
         * `ForecastLocation`, so it is `Parcelable` or `Serializable`.
         */
        const val RESULT_FORECAST_LOCATION = "forecast_location"

        /** Request code of the voice search started by the search field's microphone. */
        const val VOICE_SEARCH_REQUEST = 2
        const val initialValue = 0
    }
}
