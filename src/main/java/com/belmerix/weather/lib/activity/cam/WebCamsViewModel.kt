package com.belmerix.weather.lib.activity.cam

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Supplies the Application used to build the shared webcam client.
 */
class WebCamsViewModel(application: Application): AndroidViewModel(application) {

}
