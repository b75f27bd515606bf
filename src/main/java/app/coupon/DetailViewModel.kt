package app.coupon

import android.app.Application
import app.core.ImageUploadViewModel
import com.lannoren.medicobook.model.AllExpertiseModel
import com.lannoren.medicobook.model.AllInsurancesModel
import com.lannoren.medicobook.model.AnalyzeModel
import com.lannoren.medicobook.model.BaseModel
import com.lannoren.medicobook.model.CountryModel
import com.lannoren.medicobook.model.DoctorDetailProfileModel
import m.o.q_2

class DetailViewModel (app:Application):ImageUploadViewModel(app) {

    val analyzeData = q_2<AnalyzeModel>()
    val deleteData = q_2<BaseModel>()
    val saveData = q_2<BaseModel>()


    /**
     * loadingData goes true before the request and false when it completes, success or not.
     * Profile data is posted only on success, so a failure leaves doctorProfileData unchanged.
     */
    fun fetchDoctorProfile() {

        loadingData.a(true)

        repository.request<DoctorDetailProfileModel>{v->
            if( v != null && v.isSuccess() ) {
                doctorProfileData.a(v.data)
            }
            loadingData.a(false)
        }
    }

    val insurancesData = q_2<AllInsurancesModel>()
    val doctorProfileData = q_2<DoctorDetailProfileModel>()
    val expertiseData = q_2<AllExpertiseModel>()
    val updateData = q_2<BaseModel>()
    val countryData = q_2<CountryModel>()
    val loadingData = q_2<Boolean>()
    val removeData = q_2<BaseModel>()
}
