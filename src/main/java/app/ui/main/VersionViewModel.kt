/*
 * Adds versionLiveData, created eagerly, which VersionObserver fills with the server result or a
 * no-update fallback.
 */
package app.ui.main

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.BaseAndroidViewModel
import com.lannoren.medicobook.model.VersionModel

class VersionViewModel(app: Application) : BaseAndroidViewModel(app) {
    val versionLiveData = MutableLiveData<VersionModel>()
}
