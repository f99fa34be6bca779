package com.belmerix.launcher3.databinding

import androidx.annotation.LayoutRes

/**
 * [ViewTypeItem]
 */
interface ViewTypeItem {

    //region<Methods/>

    @LayoutRes fun getLayoutRes(): Int

    //endregion

}
