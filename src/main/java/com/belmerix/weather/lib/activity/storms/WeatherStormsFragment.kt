/*
 * Shows a storm list whose items pass through an ad-placing wrapper around a lazily built
 * ItemAdapter. onCreateView loads ads, binds the wrapper and adds the spacing decorations.
 * onDestroyView destroys the wrapper. onViewCreated uses the "status" argument to pick which
 * view-model LiveData to observe, and the chosen observer is handed this fragment. submitItems
 * fills the inner adapter, and the binding field is shared with StormsAdapterDataObserver.
 * Selecting a storm opens WeatherStormActivity for it.
 */
package com.belmerix.weather.lib.activity.storms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.app.weather.radar.R
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.facebook.internal.e_2
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.launcher3.databinding.ItemAdapter
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.launcher3.view.SpaceItemDecoration
import com.belmerix.launcher3.widget.SpacingItemDecoration
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.lib.activity.PreviewObserver
import com.belmerix.weather.lib.activity.alert.AlertsObserver
import com.belmerix.weather.lib.activity.bindings.SpacerItem
import com.belmerix.weather.lib.databinding.LottieListBinding

class WeatherStormsFragment : Fragment(), StormSelectionListener {

    /**
     * The view model is scoped to the activity, so each fragment of that activity reads the same
     * storm data.
     */
    private val viewModel: WeatherStormsViewModel by activityViewModels()

    private val screenName = "weather_storms"

    /**
     * The lazy block registers the empty-view observer exactly once, on first access to the
     * adapter.
     */
    private val adapter = lazy {
        ItemAdapter<ViewTypeItem>(this).also {
            it.registerAdapterDataObserver(StormsAdapterDataObserver(this, it))
        }
    }

    /**
     * Lambdas postpone requireActivity and getString until the wrapper is first used, because the
     * fragment has no activity when this property is initialised.
     */
    private val autoAdapter = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { adapter.value },
        { getString(R.string.native_banner_hurricane) },
        { screenName },
        MaxNativeAdViewBindings.Custom(R.layout.native_ad_card_small).build(),
        {
            // one ad at position 1, then one every 8 items, at most 64 ads
            addFixedPosition(1)
            setRepeatingInterval(8)
            setMaxAdCount(64)
        }
    )

    /**
     * Set in onCreateView. StormsAdapterDataObserver reads it and skips its work while it is null.
     */
    var binding: LottieListBinding? = null

    override fun onStormSelected(storm: HurricaneResponse.Hurricane) {
        val context = requireActivity()
        context.startActivity(
            WeatherStormActivity.newIntent(
                context,
                storm
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<LottieListBinding>(inflater, R.layout.fragment_weather_storms, container, false)
        // Tying bindings to the view lifecycle stops LiveData updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        autoAdapter.value.loadAds()
        binding.setAdapter(autoAdapter.value)

        binding.recyclerView.addItemDecoration(SpaceItemDecoration(e_2.f(16)))
        // This extra spacing applies only where shouldOffset returns true.
        binding.recyclerView.addItemDecoration(object : SpacingItemDecoration(e_2.f(16), e_2.f(4)) {
            override fun shouldOffset(position: Int): Boolean {
                // Positions here count ad slots too, because the wrapper is the adapter the
                // RecyclerView sees.
                return autoAdapter.value.adPlacer.isAdPosition(position)
            }

        })

        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        autoAdapter.value.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments give null, which falls to the else branch, so the list shows active
        // storms.
        when (arguments?.getInt("status")) {
            // Past storms as compact sample rows, active ones as full storm cards, newest first.
            1 -> viewModel.inactiveStorms.observe(viewLifecycleOwner, AlertsObserver(this, 1))
            else -> viewModel.activeStorms.observe(viewLifecycleOwner, PreviewObserver(this, 1))
        }
    }

    /**
     * For example, three storms become four items. An empty list stays empty.
     */
    fun submitItems(list: List<ViewTypeItem>) {
        // The list is copied, so the observed list is left unchanged. The spacer follows storms
        // only, so no storms leave the adapter empty and StormsAdapterDataObserver shows the empty view.
        adapter.value.setItems(list.toMutableList().apply { if (isNotEmpty()) add(SpacerItem(16)) })
        // setItems reports its diff as range changes (none from empty to empty), while
        // StormsAdapterDataObserver acts on full changes only.
        adapter.value.notifyDataSetChanged()
    }

    /**
     * Returns the ad wrapper, not the inner ItemAdapter.
     */
    fun getAdapter(): MaxRecyclerAdapter {
        return autoAdapter.value
    }

    companion object {

        /**
         * A status of 1 shows inactive storms. Any other value shows active ones.
         */
        fun newInstance(status: Int): WeatherStormsFragment {
            return WeatherStormsFragment().apply {
                arguments = bundleOf("status" to status)
            }
        }
    }
}
