/*
 * Callbacks for clicks and long clicks on view-type items, each returning a Boolean.
 */
package com.belmerix.launcher3.databinding

/**
 * [ItemClickListener]
 */
interface ItemClickListener {

    //region<Methods/>

    fun <T : ViewTypeItem> onItemClick(item: T): Boolean

    fun <T : ViewTypeItem> onItemLongClick(item: T): Boolean

    //endregion

}
