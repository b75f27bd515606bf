/*
 * Stores the body of a successful filters response in filtersLiveData by assigning value, which
 * LiveData allows only on the main thread; null or failed responses change nothing.
 */
package app.hospital.detail

import com.lannoren.medicobook.model.GetAllFiltersModel
import retrofit2.Response

class PublishFiltersAction(private val viewModel: SearchHospitalViewModel) : (Response<GetAllFiltersModel>?) -> Unit {
    override fun invoke(resource: Response<GetAllFiltersModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.filtersLiveData.value = resource.body()
        }
    }
}
