/*
 * Gives view models the API service taken from the App and two LiveData holders created on first
 * access. uploadImage sends a multipart file, and on a non-null response stores the body's url in
 * AppState.imageUrl and then posts the body to imageLiveData; otherwise it posts null.
 */
package app.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.api.ApiService2
import app.util.AppState
import com.lannoren.medicobook.App
import com.lannoren.medicobook.model.UploadImageModel
import okhttp3.MultipartBody

open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application) {
    var repository: ApiService2 = (application as App).getDataManager()

    val imageLiveData: MutableLiveData<UploadImageModel> by lazy { MutableLiveData<UploadImageModel>() }

    val liveDataCheck: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }

    fun uploadImage(type: String, file: MultipartBody.Part) {
        repository.uploadImage(type, file) {
            if (it != null) {
                // AppState.imageUrl is set before imageLiveData changes, so observers can already
                // read the new url.
                AppState.imageUrl = it.body()!!.url
                imageLiveData.setValue(it.body())
            } else imageLiveData.setValue(null)
        }
    }
}
