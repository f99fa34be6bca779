package com.belmerix.ads.ui.adapter

/**
 * Positions of ad rows interleaved with item rows: the first ad at [firstAdPosition], then one
 * every [adInterval] rows (the interval counts the ad row itself, so 8 leaves 7 items between
 * ads). An interval of 0 or less places the single first ad; a negative first position places
 * none. An ad is only placed where an item row follows it.
 */
class AdapterHelper(private val firstAdPosition: Int, private val adInterval: Int) {

    /** Whether the row at this adapter position holds an ad. */
    fun isAdPosition(position: Int): Boolean {
        if (firstAdPosition < 0 || position < firstAdPosition) return false
        return if (adInterval <= 0) position == firstAdPosition else (position - firstAdPosition) % adInterval == 0
    }

    /** The item index shown at an adapter position: the position less the ad rows before it. */
    fun shiftedPosition(position: Int): Int = position - adsBefore(position)

    /** The number of rows shown for this many items, ad rows included. */
    fun shiftedCount(itemCount: Int): Int {
        if (itemCount <= 0 || firstAdPosition < 0) return itemCount.coerceAtLeast(0)
        var ads = 0
        while (true) {
            if (adInterval <= 0 && ads > 0) break
            val adPosition = firstAdPosition + ads * adInterval.coerceAtLeast(0)
            if (adPosition < itemCount + ads) ads++ else break
        }
        return itemCount + ads
    }

    private fun adsBefore(position: Int): Int = when {
        firstAdPosition < 0 || position <= firstAdPosition -> 0
        adInterval <= 0 -> 1
        else -> (position - firstAdPosition - 1) / adInterval + 1
    }
}
