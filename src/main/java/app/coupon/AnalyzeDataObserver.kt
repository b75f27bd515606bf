/*
 * Publishes a successful analyze response body into DetailViewModel.analyzeData; null or failed
 * responses leave the previous value untouched.
 */
package app.coupon

import com.lannoren.medicobook.model.AnalyzeModel
import retrofit2.Response

class AnalyzeDataObserver (private val viewModel: DetailViewModel) : Function1<Response<AnalyzeModel>?, Unit>{

    override fun invoke(response: Response<AnalyzeModel>?) {

        if( response != null && response.isSuccessful ) {
            viewModel.analyzeData.value = response.body()
        }
    }
}
