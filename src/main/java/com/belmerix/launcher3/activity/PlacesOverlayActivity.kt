/*
 * Lets the user search for a place by text and returns the chosen LocationResult to the caller.
 * Typing is debounced: each edit cancels the pending SearchRunnable and, for a trimmed, lowercased
 * query of at least 3 characters, posts it again after 300 ms. When it runs it sets
 * viewModel.query, and the results come back through autocompleteResults. Shorter queries clear
 * the list instead. Tapping an item returns RESULT_OK with the item under "location_result" and
 * finishes; otherwise the result stays DEFAULT_RESULT.
 */
package com.belmerix.launcher3.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.app.weather.radar.R
import com.facebook.internal.e0
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.launcher3.view.ItemClickListener
import java.util.Locale

class PlacesOverlayActivity : PlacesOverlayActivityBase(), ItemClickListener<LocationResult> {

    /**
     * viewModels gives this activity its own instance, separate from the one
     * LocationSelectActivity holds.
     */
    private val viewModel by viewModels<LocationSelectViewModel>()
    @JvmField
    internal var adapter: LocationResultAdapter? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared instance is posted and removed each time, so removeCallbacks can cancel the
     * pending run by identity.
     */
    private inner class SearchRunnable : Runnable {
        var pendingQuery: String? = null

        override fun run() {
            // Use the saved query here
            pendingQuery?.let {
                // A query equal to the current one is set again only when the list is empty, so it
                // starts no duplicate search while results are shown.
                viewModel.query.apply {
                    if (value != it || adapter?.itemCount == 0) {
                        value = it
                    }
                }
            }
        }
    }

    private val searchRunnable = SearchRunnable()

    override fun onItemClick(view: View, item: LocationResult) {
        setResult(
            RESULT_OK,
            Intent().apply { putExtra("location_result", item) }
        )
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set up front so that leaving without picking an item returns RESULT_CANCELED.
        setResult(DEFAULT_RESULT)

        adapter = LocationResultAdapter(this@PlacesOverlayActivity, this@PlacesOverlayActivity).apply {
            // Only full data-set change notifications toggle the empty view; item-range
            // notifications leave it as it was.
            registerAdapterDataObserver(
                object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        findViewById<View>(android.R.id.empty)?.apply {
                            visibility = (if (itemCount == 0) View.VISIBLE else View.GONE)
                        }
                    }
                }
            )
        }

        setContentView(R.layout.activity_places_overlay)
        findViewById<View>(android.R.id.home)?.apply {
            setOnClickListener(e0(this@PlacesOverlayActivity, 4))
        }
        findViewById<EditText?>(R.id.edit_text)?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Cancel any pending callback
                    this@PlacesOverlayActivity.handler.removeCallbacks(searchRunnable)

                    // For example, "  Paris " becomes "paris" (5 characters) and is searched,
                    // while " ab " becomes "ab" and clears the list.
                    val query = s.toString().trim().lowercase(Locale.getDefault())
                    if (query.length >= 3) {
                        // Save the query to use inside the callback
                        searchRunnable.pendingQuery = query
                        // Delay
                        this@PlacesOverlayActivity.handler.postDelayed(searchRunnable, 300)
                    } else {
                        // The pending search was already cancelled above, so a short query clears
                        // the shown results and starts no search.
                        adapter?.apply {
                            items = listOf()
                            notifyDataSetChanged()
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
            requestFocus()
        }
        findViewById<RecyclerView?>(R.id.recycler_view)?.apply {
            adapter = this@PlacesOverlayActivity.adapter
        }

        // Results for each query arrive through autocompleteResults, which is observed for as long
        // as this activity's lifecycle allows.
        viewModel.autocompleteResults.observe(this, ActivityObserver(this, 0))
    }

    override fun onPause() {
        super.onPause()
        // Drops a pending search so it does not set the query after the activity leaves the
        // foreground.
        handler.removeCallbacks(searchRunnable)
    }

    companion object {
        const val DEFAULT_RESULT = Activity.RESULT_CANCELED
    }
}
