/*
 * Holds the LiveData that the phone and code screens observe and the result handlers fill;
 * finished is Void-typed and only signals.
 */
package app.splash

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.BaseAndroidViewModel

class IntroViewModel(app: Application) : BaseAndroidViewModel(app) {
    val codeSent: MutableLiveData<Boolean> = MutableLiveData()
    val errorMessage: MutableLiveData<String> = MutableLiveData()
    val finished: MutableLiveData<Void> = MutableLiveData()
    val condition: MutableLiveData<String> = MutableLiveData()
}
