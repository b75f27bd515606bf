package app.core

import android.app.Application

/**
 * The base of the screens' view models: the repository under the name the sign-in screens use,
 * and the upload result under the name the upload screens observe.
 */
open class ImageUploadViewModel(application: Application) : BaseAndroidViewModel(application) {
    val dataManager get() = repository

    val imageLiveData2 get() = imageLiveData
}
