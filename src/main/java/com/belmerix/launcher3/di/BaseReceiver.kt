package com.belmerix.launcher3.di

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * broadcast receiver
 */
abstract class BaseReceiver: BroadcastReceiver() {

    //region<Interface Methods/>

    //region<BroadcastReceiver/>

    override fun onReceive(context: Context, intent: Intent) {  }

    //endregion

    //endregion

}
