package app.api

import app.coupon2.CouponAdditionalFragment.AdditionalRequestBody
import app.coupon2.CouponMapFragment
import app.util.UserPref
import com.mapbox.mapboxsdk.geometry.LatLng
import com.lannoren.medicobook.model.AddDrugResult
import com.lannoren.medicobook.model.AllExpertiseModel
import com.lannoren.medicobook.model.AllInsurancesModel
import com.lannoren.medicobook.model.AllMyDrugsModel
import com.lannoren.medicobook.model.AnalyzeModel
import com.lannoren.medicobook.model.BaseModel
import com.lannoren.medicobook.model.BookMarkModel
import com.lannoren.medicobook.model.BoughtCouponModel
import com.lannoren.medicobook.model.BuyCouponModel
import com.lannoren.medicobook.model.ConditionModel
import com.lannoren.medicobook.model.CountryModel
import com.lannoren.medicobook.model.CouponAllModel
import com.lannoren.medicobook.model.CouponDetailForEditModel
import com.lannoren.medicobook.model.CouponDetailModel
import com.lannoren.medicobook.model.CouponFilterModel
import com.lannoren.medicobook.model.CouponGroupModel
import com.lannoren.medicobook.model.DataOnMapModel
import com.lannoren.medicobook.model.DoctorDetailModel
import com.lannoren.medicobook.model.DoctorDetailProfileModel
import com.lannoren.medicobook.model.EditProfileModel
import com.lannoren.medicobook.model.FilterOnMapModel
import com.lannoren.medicobook.model.GetAllDoctorsModel
import com.lannoren.medicobook.model.GetAllFiltersModel
import com.lannoren.medicobook.model.GetCodeModel
import com.lannoren.medicobook.model.HospitalDetailModel
import com.lannoren.medicobook.model.ProfileModel
import com.lannoren.medicobook.model.RulesModel
import com.lannoren.medicobook.model.SuggestionModel
import com.lannoren.medicobook.model.TokenModel
import com.lannoren.medicobook.model.UploadImageModel
import com.lannoren.medicobook.model.VersionModel
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Every call except getUserPref returns nothing and reports its outcome through the trailing
 * callback. Some calls take the token as an explicit argument and the rest take none here.
 */
interface ApiService2 {
    fun login(username: String, password: String, callback: (Response<TokenModel>?) -> Unit)
    fun loadProfile(callback: (Response<ProfileModel>?) -> Unit)
    /**
     * city_id is a String here but an Int in getAllDoctors, so callers convert differently.
     */
    fun updateProfile(
        email: String,
        gender: String,
        firstname: String,
        lastname: String,
        edu: String,
        callback: (Response<EditProfileModel>?) -> Unit
    )

    /**
     * Paging comes from count and page_number. orderBy may be null, while query, radius and
     * coordinates are always required.
     */
    fun getFilteredDoctors(
        token: String,
        country_id: Int,
        city_id: Int,
        count: Int,
        page_number: Int,
        query: String,
        radius: Int,
        latitude: Double,
        longitude: Double,
        orderBy: String,
        callback: (Response<GetAllDoctorsModel>?) -> Unit
    )

    fun getAllExpertise(callback: (Response<AllExpertiseModel>?) -> Unit)
    /**
     * latLng is a Boolean flag, not a coordinate pair. orderBy and expertiseId may be null.
     */
    fun fetchCoupons(
        token: String,
        orderBy: String,
        expertiseId: String,
        latLng: Boolean,
        callback: (Response<CouponAllModel>?) -> Unit
    )

    fun getAllDrugs(callback: (Response<AllMyDrugsModel>?) -> Unit)
    fun getInsurances(callback: (Response<AllInsurancesModel>?) -> Unit)
    fun getAllFilters(callback: (Response<GetAllFiltersModel>?) -> Unit)
    fun addDrug(
        token: String,
        drugName: String,
        amount: Int,
        drugManufacturer: String,
        callback: (Response<AddDrugResult>?) -> Unit
    )

    fun observe(callback: (Response<BookMarkModel>?) -> Unit)
    fun toggleBookmark(
        id: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    fun toggleHospitalBookmark(
        id: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    fun deleteDrug(
        id: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    fun fetchDoctorDetail(uuid: String, callback: (Response<DoctorDetailModel>?) -> Unit)
    val userPref: UserPref

    fun buyCoupon(couponId: String, callback: (Response<BuyCouponModel>?) -> Unit)
    fun removeCoupon(couponId: String, callback: (Response<BaseModel>?) -> Unit)
    fun fetchAllMyCoupon(
        callback: (Response<BoughtCouponModel>?) -> Unit
    )

    fun getCouponGroups(callback: (Response<CouponGroupModel>?) -> Unit)
    fun getCouponDetail(couponId: String, callback: (Response<CouponDetailModel>?) -> Unit)
    fun getCouponDetailForEdit(couponId: String, callback: (Response<CouponDetailForEditModel>?) -> Unit)
    fun getRules(callback: (Response<RulesModel>?) -> Unit)

    /**
     * The token comes third here but first in sendFile, so positional calls to the two must not be
     * swapped.
     */
    fun addCoupon(
        body: CouponMapFragment.CouponRequestBody,
        additionalBody: AdditionalRequestBody,
        imgs: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    fun getCode(phone: String, country_id: Int, callback: (Response<GetCodeModel>?) -> Unit)
    fun getConditions(callback: (Response<ConditionModel>?) -> Unit)

    fun deleteAccount(token: String, callback: (Response<BaseModel>?) -> Unit)
    fun confirmCode(code: String, callback: (Response<BaseModel>?) -> Unit)
    fun logout(token: String, callback: (Response<BaseModel>?) -> Unit)
    fun getDoctorProfile(callback: (Response<DoctorDetailProfileModel>?) -> Unit)
    fun getVersion(appId: Int, callback: (Response<VersionModel>?) -> Unit)
    fun fetchCouponFilters(callback: (Response<CouponFilterModel>?) -> Unit)
    fun fetchAnalyze(callback: (Response<AnalyzeModel>?) -> Unit)
    fun getSuggestions(s: String, callback: (Response<SuggestionModel>?) -> Unit)
    fun getCountries(callback: (Response<CountryModel>?) -> Unit)
    fun sendToken(s: String, callback: (Response<BaseModel>?) -> Unit)
    fun getHospitalDetail(
        clinicId: String,
        callback: (Response<HospitalDetailModel>?) -> Unit
    )

    fun sendCouponComment(s: String, s1: String, rate: Float, callback: (Response<BaseModel>?) -> Unit)
    fun getFilterOnMap(callback: (Response<FilterOnMapModel>?) -> Unit)
    /**
     * The centre is a LatLng, while the filters are Ints and city and province are Strings.
     */
    fun getDataOnMap(
        mapCenter: LatLng,
        radius: Int,
        expertise: Int,
        onCallMedicine: Int,
        city: String,
        province: String,
        callback: (Response<DataOnMapModel>?) -> Unit
    )

    fun uploadImage(
        token: String,
        body: MultipartBody.Part,
        callback: (Response<UploadImageModel>?) -> Unit
    )

    /**
     * Takes the same body pair as sendRequest, plus filePath.
     */
    fun editCoupon(
        token: String, body: CouponMapFragment.CouponRequestBody,
        additionalBody: AdditionalRequestBody,
        filePath: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    fun submitProfileDetails(
        name: String,
        username: String,
        imageURL: String,
        specialityID: String,
        provinceID: String,
        cityID: String,
        aboutUs: String,
        address: String,
        educationalInfo: String,
        phone: String,
        email: String,
        website: String,
        description: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    /**
     * userClinicID, coordinates, provinceID and cityID may be null. itemIDs packs all item ids
     * into one String.
     */
    fun saveHospital(
        userClinicID: Long?,
        name: String?,
        imageURL: String?,
        servicesCost: String,
        latitude: Double?,
        longitude: Double?,
        address: String?,
        workingHours: String?,
        workingDays: String,
        provinceID: Long?,
        cityID: Long?,
        itemIDs: String,
        description: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    /**
     * Same as saveClinic without servicesCost, so the arguments shift after imageURL.
     */
    fun saveClinic(
        userClinicID: Long?,
        name: String?,
        imageURL: String?,
        latitude: Double?,
        longitude: Double?,
        address: String?,
        workingHours: String?,
        workingDays: String,
        provinceID: Long?,
        cityID: Long?,
        itemIDs: String,
        description: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    /**
     * rateDoctor and rateService share one shape: id, duration as a String, then a Float rate.
     */
    fun sendDoctorComment(
        doctorId: String,
        duration: String,
        rate: Float,
        callback: (Response<BaseModel>?) -> Unit
    )

    fun sendHospitalComment(
        serviceId: String,
        duration: String,
        rate: Float,
        callback: (Response<BaseModel>?) -> Unit
    )

    /**
     * insurance is a String while the other filters are Ints. Only orderBy may be null.
     */
    fun getAllDoctors(
        token: String,
        clinicId: Int,
        serviceId: Int,
        rate: Int,
        minCost: Int,
        maxCost: Int,
        expertise: Int,
        latitude: Double,
        longitude: Double,
        insurance: String,
        orderBy: String,
        callback: (Response<GetAllDoctorsModel>?) -> Unit
    )
}
