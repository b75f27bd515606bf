package app.doctor.detail

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

internal class DoctorCommentResultHandler constructor(
    private val viewModel: ModelViewModel
) : (Response<BaseModel>?) -> Unit {
    /**
     * Same rule as HospitalCommentResultHandler: response.body() reaches modelLiveData only when response.isSuccessful
     * is true.
     */
    override fun invoke(response: Response<BaseModel>?) {
        if (response != null && response.isSuccessful) viewModel.modelLiveData.postValue(response.body())
    }
}
