/*
 * FragmentStatePagerAdapter that supplies the two tabs of the article feed. Each tab is a
 * MobileWebArticlesFragment that gets its sort through arguments. Titles come from string
 * resources, and created fragments are cached by position until destroyItem drops them. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
 */
package com.belmerix.spoco.list

import android.content.Context
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.app.weather.radar.R

@Suppress("DEPRECATION")
class MobileWebArticlesPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val appContext = context
    /**
     * Cache so repeated getItem calls for a position return the same fragment while it is live.
     */
    private val fragmentsByPosition = mutableMapOf<Int, MobileWebArticlesFragment>()

    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int) =
        when (position) {
            0 -> appContext.getString(R.string.spoco_newest)

            // Positions other than 0 and 1 get no title, and getCount keeps them out of range.
            1-> appContext.getString(R.string.spoco_hottest)

            else -> null
        }

    override fun getItem(position: Int): Fragment {

        // first tab sorts by newest (2), the others by hottest (1)
        val sort = when (position) {

            0 -> 2

            else -> 1
        }

        // The sort goes into the arguments, which survive recreation, and the fragment reads it
        // back in onCreate.
        return fragmentsByPosition[position] ?: MobileWebArticlesFragment().apply {

            arguments = bundleOf(MobileWebArticlesFragment.K_ARTICLE_SORT to android.support.v4.media.b_2.r(sort))

            fragmentsByPosition[position] = this
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {

        super.destroyItem(container, position, any)

        // Removing the entry lets the next getItem for this position build a fresh fragment
        // instead of returning a destroyed one.
        fragmentsByPosition.remove(position)
    }

}
