package app.api

import app.coupon2.CouponAdditionalFragment.AdditionalRequestBody
import app.coupon2.model.RequestBody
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
import r.w
import u.x

/**
 * Every call except getUserPref returns nothing and reports its outcome through the trailing
 * callback. Some calls take the token as an explicit argument and the rest take none here.
 */
interface ApiService2 {
    fun login(username: String, password: String, callback: (x<TokenModel>) -> Unit)
    fun getProfile(callback: (x<ProfileModel>) -> Unit)
    /**
     * city_id is a String here but an Int in getAllDoctors, so callers convert differently.
     */
    fun editProfile(
        name: String,
        family: String,
        mobile: String,
        email: String,
        city_id: String,
        callback: (x<EditProfileModel>) -> Unit
    )

    /**
     * Paging comes from count and page_number. orderBy may be null, while query, radius and
     * coordinates are always required.
     */
    fun getAllDoctors(
        token: String,
        country_id: Int,
        city_id: Int,
        count: Int,
        page_number: Int,
        query: String,
        radius: Int,
        latitude: Double,
        longitude: Double,
        orderBy: String?,
        callback: (x<GetAllDoctorsModel>) -> Unit
    )

    fun getAllExpertise(callback: (x<AllExpertiseModel>) -> Unit)
    /**
     * latLng is a Boolean flag, not a coordinate pair. orderBy and expertiseId may be null.
     */
    fun getCoupons(
        token: String,
        orderBy: String?,
        expertiseId: String?,
        latLng: Boolean,
        callback: (x<CouponAllModel>) -> Unit
    )

    fun getMyDrugs(callback: (x<AllMyDrugsModel>) -> Unit)
    fun getAllInsurances(callback: (x<AllInsurancesModel>) -> Unit)
    fun getAllFilters(callback: (x<GetAllFiltersModel>) -> Unit)
    fun addDrug(
        token: String,
        drugName: String,
        amount: Int,
        drugManufacturer: String,
        callback: (x<AddDrugResult>) -> Unit
    )

    fun getBookmarks(callback: (x<BookMarkModel>) -> Unit)
    fun bookMark(
        id: String,
        callback: (x<BaseModel>) -> Unit
    )

    fun bookMarkHospital(
        id: String,
        callback: (x<BaseModel>) -> Unit
    )

    fun bookMarkService(
        id: String,
        callback: (x<BaseModel>) -> Unit
    )

    fun getDoctorDetail(uuid: String, callback: (x<DoctorDetailModel>) -> Unit)
    fun getUserPref(): UserPref

    fun getBuyCoupon(couponId: String, callback: (x<BuyCouponModel>) -> Unit)
    fun getCancelCoupon(couponId: String, callback: (x<BaseModel>) -> Unit)
    fun getBoughtCoupons(
        callback: (x<BoughtCouponModel>) -> Unit
    )

    fun getCouponGroups(callback: (x<CouponGroupModel>) -> Unit)
    fun getCouponDetail(couponId: String, callback: (x<CouponDetailModel>) -> Unit)
    fun getCouponDetailForEdit(couponId: String, callback: (x<CouponDetailForEditModel>) -> Unit)
    fun getRules(callback: (x<RulesModel>) -> Unit)

    /**
     * The token comes third here but first in sendFile, so positional calls to the two must not be
     * swapped.
     */
    fun sendRequest(
        body: RequestBody,
        additionalBody: AdditionalRequestBody,
        token: String,
        callback: (x<BaseModel>) -> Unit
    )

    fun getCode(phone: String, country_id: Int, callback: (x<GetCodeModel>) -> Unit)
    fun getConditions(callback: (x<ConditionModel>) -> Unit)

    fun deleteAccount(token: String, callback: (x<BaseModel>) -> Unit)
    fun confirmCode(code: String, callback: (x<BaseModel>) -> Unit)
    fun logout(token: String, callback: (x<BaseModel>) -> Unit)
    fun getDoctorProfile(callback: (x<DoctorDetailProfileModel>) -> Unit)
    fun getVersion(appId: Int, callback: (x<VersionModel>) -> Unit)
    fun getCouponFilters(callback: (x<CouponFilterModel>) -> Unit)
    fun getAnalyze(callback: (x<AnalyzeModel>) -> Unit)
    fun getSuggestions(s: String, callback: (x<SuggestionModel>) -> Unit)
    fun getCountries(callback: (x<CountryModel>) -> Unit)
    fun reportIssue(s: String, callback: (x<BaseModel>) -> Unit)
    fun getHospitalDetail(
        clinicId: String,
        callback: (x<HospitalDetailModel>) -> Unit
    )

    fun rateHospital(s: String, s1: String, rate: Float, callback: (x<BaseModel>) -> Unit)
    fun getAllFilterOnMap(callback: (x<FilterOnMapModel>) -> Unit)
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
        callback: (x<DataOnMapModel>) -> Unit
    )

    fun uploadImage(
        token: String,
        body: w.b,
        callback: (x<UploadImageModel>) -> Unit
    )

    /**
     * Takes the same body pair as sendRequest, plus filePath.
     */
    fun sendFile(
        token: String, body: RequestBody,
        additionalBody: AdditionalRequestBody,
        filePath: String,
        callback: (x<BaseModel>) -> Unit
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
        callback: (x<BaseModel>) -> Unit
    )

    /**
     * userClinicID, coordinates, provinceID and cityID may be null. itemIDs packs all item ids
     * into one String.
     */
    fun saveClinic(
        userClinicID: Long?,
        name: String,
        imageURL: String,
        servicesCost: String,
        latitude: Double?,
        longitude: Double?,
        address: String,
        workingHours: String,
        workingDays: String,
        provinceID: Long?,
        cityID: Long?,
        itemIDs: String,
        description: String,
        callback: (x<BaseModel>) -> Unit
    )

    /**
     * Same as saveClinic without servicesCost, so the arguments shift after imageURL.
     */
    fun saveHospital(
        userClinicID: Long?,
        name: String,
        imageURL: String,
        latitude: Double?,
        longitude: Double?,
        address: String,
        workingHours: String,
        workingDays: String,
        provinceID: Long?,
        cityID: Long?,
        itemIDs: String,
        description: String,
        callback: (x<BaseModel>) -> Unit
    )

    /**
     * rateDoctor and rateService share one shape: id, duration as a String, then a Float rate.
     */
    fun rateDoctor(
        doctorId: String,
        duration: String,
        rate: Float,
        callback: (x<BaseModel>) -> Unit
    )

    fun rateService(
        serviceId: String,
        duration: String,
        rate: Float,
        callback: (x<BaseModel>) -> Unit
    )

    /**
     * insurance is a String while the other filters are Ints. Only orderBy may be null.
     */
    fun getFilteredDoctors(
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
        orderBy: String?,
        callback: (x<GetAllDoctorsModel>) -> Unit
    )
}
