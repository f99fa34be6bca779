/*
 * Storms screen with two tabs, each a WeatherStormsFragment built with a different index, shown in
 * a ViewPager2 with matching tab titles. When onStormSelected is called, it opens the detail
 * screen for that storm, and the view model's stormsResult feeds an observer tied to this
 * activity.
 */
package com.belmerix.weather.lib.activity.storms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.app.weather.radar.R
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import com.belmerix.launcher3.activity.ActivityObserver
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.lib.databinding.PagerScreenBinding

class WeatherStormsActivity : BaseStormsActivity(), StormSelectionListener {
    /**
     * Created lazily on first access, which here is the observe call at the end of onCreate.
     */
    private val viewModel by viewModels<WeatherStormsViewModel>()

    override fun onStormSelected(storm: HurricaneResponse.Hurricane) {
        startActivity(WeatherStormActivity.newIntent(this, storm))
    }

    @JvmField
    var binding: PagerScreenBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: PagerScreenBinding = DataBindingUtil.setContentView(this, R.layout.activity_weather_storms)
        binding.lifecycleOwner = this

        // Position 0 and any unexpected position get index 0; position 1 gets index 1.
        binding.setAdapter(object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> WeatherStormsFragment.newInstance(0)
                    1 -> WeatherStormsFragment.newInstance(1)
                    else -> WeatherStormsFragment.newInstance(0)
                }
            }
        })

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Pushes the adapter set above onto the view pager now, since TabLayoutMediator.attach
        // throws if the ViewPager2 has no adapter yet.
        binding.executePendingBindings()

        TabLayoutMediator(
                binding.tabLayout, binding.viewPager,
                TabConfigurationStrategy { tab, position ->
                    tab.setText(
                            when (position) {
                                // Titles follow the same position order as the fragments, with the
                                // same fallback to the first entry.
                                0 -> R.string.storms_near_me
                                1 -> R.string.storm_radar_maps
                                else -> R.string.storms_near_me
                            }
                    )
                }
        ).attach()

        // The field is assigned only after setup; inside onCreate the local variable of the same
        // name shadows it.
        this.binding = binding

        // Any result hides the progress bar.
        viewModel.stormsResult.observe(this, ActivityObserver(this, 5))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, WeatherStormsActivity::class.java)
        }
    }
}
