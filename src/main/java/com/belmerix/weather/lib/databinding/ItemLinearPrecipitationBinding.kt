/*
 * Binds a PrecipitationItem to a bars view and a unit spinner. setVariable and onFieldChange
 * record changes as bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the object lock and does only the work that matches them. A full
 * invalidation, which the constructor triggers, also sets up the spinner's drop-down and listener.
 * Spinner selections reach onItemSelected through mCallback and set the bars unit without touching
 * the flags.
 */
package com.belmerix.weather.lib.databinding

import android.content.Context
import android.util.DisplayMetrics
import android.util.SparseIntArray
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.AdapterViewBindingAdapter
import com.app.weather.radar.R
import com.google.android.material.card.MaterialCardView
import com.belmerix.weather.lib.activity.bindings.linear.PrecipitationItem
import com.belmerix.weather.lib.generated.callback.SpinnerCallback
import com.belmerix.weather.lib.widget.PrecipitationBarsView

class ItemLinearPrecipitationBinding private constructor(
    _bindingComponent: DataBindingComponent?,
    _root: View,
    bindings: Array<Any?>
) : PrecipitationBinding2(
    _bindingComponent,
    _root,
    bindings[2] as PrecipitationBarsView,
    bindings[1] as Spinner
), SpinnerCallback.Listener {
    // Bit 0: bars item changed, bit 1: everything invalidated.
    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val mCallback: SpinnerCallback

    /**
     * Maps four views: R.id.title goes to slot 3 by id, and slots 2 and 1 are read as the bars
     * view and the spinner.
     */
    constructor(_bindingComponent: DataBindingComponent?, _root: View) : this(
        _bindingComponent,
        _root,
        ViewDataBinding.mapBindings(_bindingComponent, _root, 4, null, sViewsWithIds)
    )

    init {
        (bindings[0] as MaterialCardView).tag = null
        barsView.tag = null
        spinner.tag = null
        setRootTag(_root)
        mCallback = SpinnerCallback(this)
        // Must come after mCallback is created, because the full rebind it schedules attaches that
        // callback to the spinner.
        invalidateAll()
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.title, 3)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Overwrites the bits rather than adding to them, since 0x2 alone already triggers both the
     * bars update and the spinner setup in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    public override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean = when (localFieldId) {
        0 -> onChangeBarsItem(`object` as PrecipitationItem?, fieldId)
        else -> false
    }

    /**
     * Only fieldId 0 marks the item dirty; changes to other fields return false and cause no
     * rebind.
     */
    private fun onChangeBarsItem(barsItem: PrecipitationItem?, fieldId: Int): Boolean = when {
        fieldId == 0 -> {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            true
        }
        else -> false
    }

    // Variable id 6 is the bars item.
    override fun setVariable(variableId: Int, variable: Any?): Boolean =
        when (variableId) {
            // Registers the item as local field 0 so its changes reach onFieldChange; unknown ids
            // return false.
            6 -> {
                val barsItem = variable as PrecipitationItem?
                updateRegistration(0, barsItem)
                this.mBarsItem = barsItem
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1
                }
                notifyPropertyChanged(6)
                super.requestRebind()
                true
            }
            else -> false
        }

    // The spinner picks the unit of the bar labels (0 millimetres, 1 inches).
    override fun onItemSelected(sourceId: Int, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        barsView.unit = position
        barsView.invalidate()
    }

    public override fun executeBindings() {
        val dirtyFlags: Long
        val context: Context
        val displayMetrics: DisplayMetrics?
        val density: Float
        var spinnerDropDownHorizontalOffset = 0

        // Copying and zeroing under the lock means changes that arrive while this method runs set
        // fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val barsItem: PrecipitationItem? = this.mBarsItem
        if (dirtyFlags and 0x2L != 0L) {
            context = root.context
            val resources = context.resources
            displayMetrics = resources?.displayMetrics
            // Without display metrics the density falls back to 0, which gives an offset of 0; at
            // density 2.0 the offset is -72 px.
            density = displayMetrics?.density ?: 0.0f
            // Shift the drop-down 36dp to the left.
            spinnerDropDownHorizontalOffset = (-36.0f * density).toInt()
        }
        val barsItemSamples = if (dirtyFlags and 0x3L != 0L && barsItem != null) {
            barsItem.samples
        } else {
            null
        }
        // Runs for either bit, so a null item sets the bars view's data to null instead of keeping
        // the old samples.
        if (dirtyFlags and 0x3L != 0L) {
            this.barsView.data = barsItemSamples
            this.barsView.invalidate()
        }
        if (dirtyFlags and 0x2L != 0L) {
            if (getBuildSdkInt() >= 16) {
                spinner.setDropDownHorizontalOffset(spinnerDropDownHorizontalOffset)
            }
            // The drop-down layout is set only when the adapter is an ArrayAdapter; other adapters
            // keep their own.
            if (spinner.adapter is ArrayAdapter<*>) {
                (spinner.adapter as ArrayAdapter<*>).setDropDownViewResource(
                    com.app.weather.radar.R.layout.item_linear_precipitation_spinner_item
                )
            }

            AdapterViewBindingAdapter.setOnItemSelectedListener(spinner, mCallback, null, null)
        }
    }
}
