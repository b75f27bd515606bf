package app.coupon

import com.lannoren.medicobook.model.AnalyzeModel
import retrofit2.Response

class AnalyzeDataObserver (private val viewModel: DetailViewModel) : Function1<Response<AnalyzeModel>?, Unit>{

    override fun invoke(v: Response<AnalyzeModel>?) {

        // Null or unsuccessful results are ignored and analyzeData is not updated.
        if( v != null && v.isSuccessful ) {
            viewModel.analyzeData.value = v.body()
        }
    }
}
