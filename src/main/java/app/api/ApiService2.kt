/*
 * Declares the app's remote operations as callback-style calls: sign-in by mobile number and code,
 * profile reads and writes, doctor and hospital search, bookmarks, medication lists, coupons, map
 * data, image upload and comments. Each call hands its result to a callback as a Retrofit Response
 * wrapping one model class. That Response is nullable, so a handler must cope with null as well as
 * with a non-2xx Response whose body() is null. uploadImage is the only call that takes a
 * MultipartBody.Part; every other image value is passed as a String.
 */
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
 * Every call except userPref returns nothing and reports its outcome through the trailing
 * callback. No call takes the token here: the repository adds the one userPref holds.
 */
interface ApiService2 {
    /**
     * Takes a mobile number together with a code and answers with a TokenModel. getCode takes the
     * same mobile value, so callers pass the identical string to both.
     */
    fun login(mobile: String, code: String, callback: (Response<TokenModel>?) -> Unit)
    /**
     * Only a callback is passed, so nothing in the call picks whose profile is loaded.
     */
    fun loadProfile(callback: (Response<ProfileModel>?) -> Unit)
    /**
     * All five values are Strings; gender is the position chosen in the gender list.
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
     * Paging comes from page, and sort orders the list. The coordinates are always required.
     */
    fun getFilteredDoctors(
        filterName: String,
        page: Int,
        sort: Int,
        expertiseGroupId: Int,
        expertiseId: Int,
        gender: String,
        cityId: Int,
        latitude: Double,
        longitude: Double,
        insuranceId: String,
        callback: (Response<GetAllDoctorsModel>?) -> Unit
    )

    fun getAllExpertise(callback: (Response<AllExpertiseModel>?) -> Unit)
    /**
     * nearOnly is a Boolean flag, not a coordinate pair. sort and page are Strings.
     */
    fun fetchCoupons(
        couponGroupId: String,
        sort: String,
        page: String,
        nearOnly: Boolean,
        callback: (Response<CouponAllModel>?) -> Unit
    )

    /**
     * Like getInsurances and getAllFilters below, this takes no arguments and returns a whole list
     * model.
     */
    fun getAllDrugs(callback: (Response<AllMyDrugsModel>?) -> Unit)
    fun getInsurances(callback: (Response<AllInsurancesModel>?) -> Unit)
    fun getAllFilters(callback: (Response<GetAllFiltersModel>?) -> Unit)
    /**
     * frequency is the only Int here; timeStart is a plain String, so its format is fixed by the
     * caller and not by this signature.
     */
    fun addDrug(
        name: String,
        desc: String,
        frequency: Int,
        timeStart: String,
        callback: (Response<AddDrugResult>?) -> Unit
    )

    fun getBookmarks(callback: (Response<BookMarkModel>?) -> Unit)
    /**
     * Only the doctorId is sent, with no on or off flag, and the answer is a bare BaseModel, so
     * the new bookmark state must come from a later getBookmarks call.
     */
    fun toggleBookmark(
        doctorId: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    /**
     * Same shape as toggleBookmark; both ids are Strings, so passing a hospital id to the doctor
     * call still compiles.
     */
    fun toggleHospitalBookmark(
        hospitalId: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    /**
     * Takes customerDrugsId as a String, so named arguments must use that exact parameter name.
     */
    fun deleteDrug(
        customerDrugsId: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    fun fetchDoctorDetail(id: String, callback: (Response<DoctorDetailModel>?) -> Unit)
    /**
     * The only property of the interface; it is read directly, with no callback.
     */
    val userPref: UserPref

    fun buyCoupon(couponId: String, callback: (Response<BuyCouponModel>?) -> Unit)
    /**
     * The parameter is spelled coponId, and named-argument calls must use that spelling; the same
     * holds for editCoupon.
     */
    fun removeCoupon(coponId: String, callback: (Response<BaseModel>?) -> Unit)
    /**
     * There is no page argument, so the whole bought-coupon list arrives in one BoughtCouponModel.
     */
    fun fetchAllMyCoupon(
        callback: (Response<BoughtCouponModel>?) -> Unit
    )

    fun getCouponGroups(callback: (Response<CouponGroupModel>?) -> Unit)
    fun getCouponDetail(couponId: String, callback: (Response<CouponDetailModel>?) -> Unit)
    /**
     * Takes the same couponId as getCouponDetail but delivers a CouponDetailForEditModel, so the
     * two callbacks cannot share one handler type.
     */
    fun getCouponDetailForEdit(couponId: String, callback: (Response<CouponDetailForEditModel>?) -> Unit)
    fun getRules(callback: (Response<RulesModel>?) -> Unit)

    /**
     * The imgs are third here but fourth in editCoupon, so positional calls to the two must not be
     * swapped.
     */
    fun addCoupon(
        infos: CouponMapFragment.CouponRequestBody,
        additionals: AdditionalRequestBody,
        imgs: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    /**
     * type is an Int chosen by the caller; its meaning is not fixed by this interface.
     */
    fun getCode(mobile: String, type: Int, callback: (Response<GetCodeModel>?) -> Unit)
    fun getConditions(callback: (Response<ConditionModel>?) -> Unit)

    /**
     * Takes the same addressId String that editDoctorAddress receives.
     */
    fun deleteDoctorAddress(addressId: String, callback: (Response<BaseModel>?) -> Unit)
    fun checkCouponCode(code: String, callback: (Response<BaseModel>?) -> Unit)
    fun deleteCoupon(couponId: String, callback: (Response<BaseModel>?) -> Unit)
    fun getDoctorProfile(callback: (Response<DoctorDetailProfileModel>?) -> Unit)
    /**
     * The version is sent as an Int, not as a version-name String.
     */
    fun getVersion(version: Int, callback: (Response<VersionModel>?) -> Unit)
    fun fetchCouponFilters(callback: (Response<CouponFilterModel>?) -> Unit)
    fun fetchAnalyze(callback: (Response<AnalyzeModel>?) -> Unit)
    fun getSuggestions(name: String, callback: (Response<SuggestionModel>?) -> Unit)
    fun getCountries(callback: (Response<CountryModel>?) -> Unit)
    /**
     * Sends the fcmToken string on its own; the outcome is only a BaseModel.
     */
    fun sendToken(fcmToken: String, callback: (Response<BaseModel>?) -> Unit)
    fun getHospitalDetail(
        id: String,
        callback: (Response<HospitalDetailModel>?) -> Unit
    )

    /**
     * Matches the doctor and hospital comment calls: id, text, then a Float rating.
     */
    fun sendCouponComment(couponId: String, commentTxt: String, rating: Float, callback: (Response<BaseModel>?) -> Unit)
    fun getFilterOnMap(callback: (Response<FilterOnMapModel>?) -> Unit)
    /**
     * The centre is a LatLng, while the filters are Ints and both group ids are Strings.
     */
    fun getDataOnMap(
        latlng: LatLng,
        hospital: Int,
        doctor: Int,
        drugstore: Int,
        hospitalGroupId: String,
        expertiseGroupId: String,
        callback: (Response<DataOnMapModel>?) -> Unit
    )

    /**
     * type is a free String that is sent next to the file part; the answer is an UploadImageModel.
     */
    fun uploadImage(
        type: String,
        file: MultipartBody.Part,
        callback: (Response<UploadImageModel>?) -> Unit
    )

    /**
     * Takes the same body pair as addCoupon, plus coponId.
     */
    fun editCoupon(
        coponId: String, infos: CouponMapFragment.CouponRequestBody,
        additionals: AdditionalRequestBody,
        imgs: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    /**
     * All thirteen values are Strings, so swapping two positional arguments still compiles;
     * calling with named arguments keeps each value in its own field.
     */
    fun submitProfileDetails(
        firstname: String,
        lastname: String,
        telephone: String,
        gender: String,
        nezam: String,
        email: String,
        description: String,
        expertiseId: String,
        telegram: String,
        instagram: String,
        whatsapp: String,
        website: String,
        image: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    /**
     * type, coordinates, countryId and zoneId may be null. insuranceIds packs all insurance ids
     * into one String.
     */
    fun editDoctorAddress(
        type: Long?,
        name: String?,
        address: String?,
        addressId: String,
        latitude: Double?,
        longitude: Double?,
        telephone: String?,
        telephone2: String?,
        times: String,
        countryId: Long?,
        zoneId: Long?,
        visitPrice: String,
        insuranceIds: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    /**
     * Same as editDoctorAddress without addressId, so the arguments shift after address.
     */
    fun addDoctorAddress(
        type: Long?,
        name: String?,
        address: String?,
        latitude: Double?,
        longitude: Double?,
        telephone: String?,
        telephone2: String?,
        times: String,
        countryId: Long?,
        zoneId: Long?,
        visitPrice: String,
        insuranceIds: String,
        callback: (Response<BaseModel>?) -> Unit
    )

    /**
     * Both comment calls share one shape: id, commentTxt as a String, then a Float rating.
     */
    fun sendDoctorComment(
        doctorId: String,
        commentTxt: String,
        rating: Float,
        callback: (Response<BaseModel>?) -> Unit
    )

    /**
     * Mirrors sendDoctorComment with a hospitalId in place of the doctorId.
     */
    fun sendHospitalComment(
        hospitalId: String,
        commentTxt: String,
        rating: Float,
        callback: (Response<BaseModel>?) -> Unit
    )

    /**
     * insuranceId and provinceId are Strings while the other filters are Ints.
     */
    fun getAllHospitals(
        filterName: String,
        page: Int,
        sort: Int,
        typeId: Int,
        serviceId: Int,
        night: Int,
        near: Int,
        latitude: Double,
        longitude: Double,
        insuranceId: String,
        provinceId: String,
        callback: (Response<GetAllDoctorsModel>?) -> Unit
    )
}
