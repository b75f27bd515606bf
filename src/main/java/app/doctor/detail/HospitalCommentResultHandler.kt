package app.doctor.detail

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

internal class HospitalCommentResultHandler constructor(
    private val viewModel: ModelViewModel
) : (Response<BaseModel>?) -> Unit {
    /**
     * Posts response.body() to modelLiveData only when response.isSuccessful returns true. Otherwise nothing is
     * posted.
     */
    override fun invoke(response: Response<BaseModel>?) {
        if (response != null && response.isSuccessful) viewModel.modelLiveData.postValue(response.body())
    }
}
