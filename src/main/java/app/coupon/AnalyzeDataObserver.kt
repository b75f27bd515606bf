package app.coupon

import com.lannoren.medicobook.model.AnalyzeModel
import u.Resource

class AnalyzeDataObserver (private val viewModel: DetailViewModel) : Function1<Resource<AnalyzeModel>?, Unit>{

    override fun invoke(v: Resource<AnalyzeModel>?) {

        // Null or unsuccessful results are ignored and analyzeData is not updated.
        if( v != null && v.isSuccess() ) {
            viewModel.analyzeData.a(v.data)
        }
    }
}
