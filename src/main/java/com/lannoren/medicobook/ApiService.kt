/*
 * Declares the HTTP calls that App turns into a Retrofit implementation over base_url. Calling a
 * method only builds a Call; nothing goes out until the caller executes or enqueues it. Gson
 * parses the answer into the named model. Every call except getCode, checkCode, getConditions and
 * getAllCountries carries a token parameter, as a query value or a form field. Int, Long, Float
 * and Double values are sent as their decimal text, e.g. a latitude of 35.0 becomes "35.0".
 */
package com.lannoren.medicobook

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
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The backend's endpoints, one path per call. Reads are GET with query parameters, the rest are
 * form POSTs; a null value is left out of the request.
 */
interface ApiService {
    /**
     * Sends mobile and the integer type as form fields, and carries no token.
     */
    @FormUrlEncoded
    @POST("getCode")
    fun getCode(@Field("mobile") mobile: String, @Field("type") type: Int): Call<GetCodeModel>

    /**
     * Posts the mobile number and the code, both as text. The answer is parsed as a TokenModel.
     */
    @FormUrlEncoded
    @POST("checkCode")
    fun checkCode(@Field("mobile") mobile: String, @Field("code") code: String): Call<TokenModel>

    /**
     * Takes no parameters at all, so the request is the bare path under base_url.
     */
    @GET("getConditions")
    fun getConditions(): Call<ConditionModel>

    /**
     * version is an Int, sent as a query value beside the token.
     */
    @GET("getVersion")
    fun getVersion(@Query("token") token: String?, @Query("version") version: Int): Call<VersionModel>

    /**
     * Two different tokens: token is the user's field, and fcmToken goes out as fcm_token.
     */
    @FormUrlEncoded
    @POST("updateFcmToken")
    fun updateFcmToken(@Field("token") token: String?, @Field("fcm_token") fcmToken: String): Call<BaseModel>

    @GET("getProfile")
    fun getProfile(@Query("token") token: String?): Call<ProfileModel>

    /**
     * The five profile values are non-null Strings, so each is always sent, even when empty. Only
     * token can be left out.
     */
    @FormUrlEncoded
    @POST("editProfile")
    fun editProfile(
        @Field("token") token: String?,
        @Field("email") email: String,
        @Field("gender") gender: String,
        @Field("firstname") firstname: String,
        @Field("lastname") lastname: String,
        @Field("edu") edu: String
    ): Call<EditProfileModel>

    @Multipart
    @POST("uploadImage")
    fun uploadImage(
        @Query("token") token: String?,
        @Query("type") type: String,
        @Part file: MultipartBody.Part
    ): Call<UploadImageModel>

    @GET("getOnMapFilter")
    fun getOnMapFilter(@Query("token") token: String?): Call<FilterOnMapModel>

    /**
     * latitude and longitude go out as lat and long. hospital, doctor and drugstore are Ints sent
     * as numbers, and the two group ids are sent as the text given.
     */
    @GET("getDataOnMap")
    fun getDataOnMap(
        @Query("token") token: String?,
        @Query("lat") latitude: Double,
        @Query("long") longitude: Double,
        @Query("hospital") hospital: Int,
        @Query("doctor") doctor: Int,
        @Query("drugstore") drugstore: Int,
        @Query("hospital_group_id") hospitalGroupId: String,
        @Query("expertise_group_id") expertiseGroupId: String
    ): Call<DataOnMapModel>

    @GET("getAllFilters")
    fun getAllFilters(@Query("token") token: String?): Call<GetAllFiltersModel>

    /**
     * Every parameter except token is non-null, so all ten filters go out with each page request.
     * SearchDoctorFragment keeps the insurance as text and the expertise group and expertise as
     * Int, which matches these types.
     */
    @GET("getAllDoctors")
    fun getAllDoctors(
        @Query("token") token: String?,
        @Query("query") query: String,
        @Query("page") page: Int,
        @Query("sort") sort: Int,
        @Query("expertise_group_id") expertiseGroupId: Int,
        @Query("expertise_id") expertiseId: Int,
        @Query("gender") gender: String,
        @Query("city_id") cityId: Int,
        @Query("lat") latitude: Double,
        @Query("long") longitude: Double,
        @Query("insurance_id") insuranceId: String
    ): Call<GetAllDoctorsModel>

    /**
     * Answers with the same GetAllDoctorsModel body as getAllDoctors. PublishHospitalsAction
     * publishes such a response to hospitalsLiveData. insurance_id and province_id are text; the
     * other filters are Ints.
     */
    @GET("getAllHospital")
    fun getAllHospital(
        @Query("token") token: String?,
        @Query("query") query: String,
        @Query("page") page: Int,
        @Query("sort") sort: Int,
        @Query("type") type: Int,
        @Query("service") service: Int,
        @Query("night") night: Int,
        @Query("near") near: Int,
        @Query("lat") latitude: Double,
        @Query("long") longitude: Double,
        @Query("insurance_id") insuranceId: String,
        @Query("province_id") provinceId: String
    ): Call<GetAllDoctorsModel>

    /**
     * No token and no parameters.
     */
    @GET("getAllCountries")
    fun getAllCountries(): Call<CountryModel>

    @GET("getAllInsurances")
    fun getAllInsurances(@Query("token") token: String?): Call<AllInsurancesModel>

    /**
     * The doctor's id is passed as text and sent unchanged as the query value id.
     */
    @GET("getDoctorDetail")
    fun getDoctorDetail(@Query("token") token: String?, @Query("id") id: String): Call<DoctorDetailModel>

    /**
     * Same shape as getDoctorDetail: the hospital's id goes out as id, as text.
     */
    @GET("getHospitalDetail")
    fun getHospitalDetail(@Query("token") token: String?, @Query("id") id: String): Call<HospitalDetailModel>

    /**
     * doctorId goes out under the field name id. The answer is the plain BaseModel.
     */
    @FormUrlEncoded
    @POST("toggleDoctorBookMark")
    fun toggleDoctorBookMark(@Field("token") token: String?, @Field("id") doctorId: String): Call<BaseModel>

    /**
     * Same fields as the doctor bookmark: hospitalId is sent as id.
     */
    @FormUrlEncoded
    @POST("toggleHospitalBookMark")
    fun toggleHospitalBookMark(@Field("token") token: String?, @Field("id") hospitalId: String): Call<BaseModel>

    @GET("getBookMarks")
    fun getBookMarks(@Query("token") token: String?): Call<BookMarkModel>

    /**
     * commentTxt and rating go out as txt and rate. A Float rating of 4.5 is sent as rate=4.5.
     */
    @FormUrlEncoded
    @POST("addDoctorComment")
    fun addDoctorComment(
        @Field("token") token: String?,
        @Field("id") doctorId: String,
        @Field("txt") commentTxt: String,
        @Field("rate") rating: Float
    ): Call<BaseModel>

    /**
     * Same four fields as addDoctorComment, with the hospital's id sent as id.
     */
    @FormUrlEncoded
    @POST("addHospitalComment")
    fun addHospitalComment(
        @Field("token") token: String?,
        @Field("id") hospitalId: String,
        @Field("txt") commentTxt: String,
        @Field("rate") rating: Float
    ): Call<BaseModel>

    /**
     * Same txt and rate fields as the other comment calls, but the coupon's id goes out as
     * copon_id.
     */
    @FormUrlEncoded
    @POST("addCouponComment")
    fun addCouponComment(
        @Field("token") token: String?,
        @Field("copon_id") couponId: String,
        @Field("txt") commentTxt: String,
        @Field("rate") rating: Float
    ): Call<BaseModel>

    @GET("getRules")
    fun getRules(@Query("token") token: String?): Call<RulesModel>

    @GET("getAllMyDrugs")
    fun getAllMyDrugs(@Query("token") token: String?): Call<AllMyDrugsModel>

    /**
     * frequency is sent as period and timeStart as time_start, both as text. AddDrugFragment hands
     * its repository the period as an Int, so the value must become text before it reaches this
     * call.
     */
    @FormUrlEncoded
    @POST("addDrug")
    fun addDrug(
        @Field("token") token: String?,
        @Field("name") name: String,
        @Field("description") desc: String,
        @Field("period") frequency: String,
        @Field("time_start") timeStart: String
    ): Call<AddDrugResult>

    /**
     * Unlike the other calls, the drug's id is the first field and the token the second. Form
     * fields are written in parameter order.
     */
    @FormUrlEncoded
    @POST("deleteDrug")
    fun deleteDrug(@Field("id") customerDrugsId: String, @Field("token") token: String?): Call<BaseModel>

    /**
     * The name is sent as the query value name, exactly as the caller passes it.
     */
    @GET("getSuggestion")
    fun getSuggestion(@Query("token") token: String?, @Query("name") name: String): Call<SuggestionModel>

    @GET("getCouponFilters")
    fun getCouponFilters(@Query("token") token: String?): Call<CouponFilterModel>

    /**
     * Unlike the doctor and hospital lists, sort and page are text here, e.g. page="2". near is an
     * Int, and the location goes out as lat and long.
     */
    @GET("getAllCoupons")
    fun getAllCoupons(
        @Query("token") token: String?,
        @Query("copon_group_id") couponGroupId: String,
        @Query("sort") sort: String,
        @Query("page") page: String,
        @Query("near") near: Int,
        @Query("lat") latitude: Double,
        @Query("long") longitude: Double
    ): Call<CouponAllModel>

    /**
     * The coupon's id is sent as the query value copon_id.
     */
    @GET("getCouponDetail")
    fun getCouponDetail(@Query("token") token: String?, @Query("copon_id") couponId: String): Call<CouponDetailModel>

    /**
     * A form POST of the token and copon_id, whose answer is parsed as a BuyCouponModel.
     */
    @FormUrlEncoded
    @POST("buyCoupon")
    fun buyCoupon(@Field("token") token: String?, @Field("copon_id") couponId: String): Call<BuyCouponModel>

    @GET("allMyCoupon")
    fun allMyCoupon(@Query("token") token: String?): Call<BoughtCouponModel>

    @GET("getDoctorDetailProfile")
    fun getDoctorDetailProfile(@Query("token") token: String?): Call<DoctorDetailProfileModel>

    @GET("getAllExpertises")
    fun getAllExpertises(@Query("token") token: String?): Call<AllExpertiseModel>

    /**
     * All thirteen values besides the token are non-null text, so each is sent even when empty.
     * expertise_id and image are text here too.
     */
    @FormUrlEncoded
    @POST("editDoctorProfile")
    fun editDoctorProfile(
        @Field("token") token: String?,
        @Field("firstname") firstname: String,
        @Field("lastname") lastname: String,
        @Field("telephone") telephone: String,
        @Field("gender") gender: String,
        @Field("nezam") nezam: String,
        @Field("email") email: String,
        @Field("description") description: String,
        @Field("expertise_id") expertiseId: String,
        @Field("telegram") telegram: String,
        @Field("instagram") instagram: String,
        @Field("whatsapp") whatsapp: String,
        @Field("website") website: String,
        @Field("image") image: String
    ): Call<BaseModel>

    @GET("getDoctorAnalyse")
    fun getDoctorAnalyse(@Query("token") token: String?): Call<AnalyzeModel>

    /**
     * Posts a code with the token. The answer is only a BaseModel.
     */
    @FormUrlEncoded
    @POST("checkCouponCode")
    fun checkCouponCode(@Field("token") token: String?, @Field("code") code: String): Call<BaseModel>

    /**
     * Most fields are nullable: a null type, name, address, lat, long, telephone, telephone2,
     * country_id or zone_id is left out. times, insurance_ids and visitPrice, which goes out as
     * vizit, are non-null and always sent.
     */
    @FormUrlEncoded
    @POST("addDoctorAddress")
    fun addDoctorAddress(
        @Field("token") token: String?,
        @Field("type") type: Long?,
        @Field("name") name: String?,
        @Field("address") address: String?,
        @Field("lat") latitude: Double?,
        @Field("long") longitude: Double?,
        @Field("telephone") telephone: String?,
        @Field("telephone2") telephone2: String?,
        @Field("times") times: String,
        @Field("country_id") countryId: Long?,
        @Field("zone_id") zoneId: Long?,
        @Field("vizit") visitPrice: String,
        @Field("insurance_ids") insuranceIds: String
    ): Call<BaseModel>

    /**
     * Takes the same fields as addDoctorAddress, plus address_id, which is non-null text and
     * always sent.
     */
    @FormUrlEncoded
    @POST("editDoctorAddress")
    fun editDoctorAddress(
        @Field("token") token: String?,
        @Field("type") type: Long?,
        @Field("name") name: String?,
        @Field("address") address: String?,
        @Field("address_id") addressId: String,
        @Field("lat") latitude: Double?,
        @Field("long") longitude: Double?,
        @Field("telephone") telephone: String?,
        @Field("telephone2") telephone2: String?,
        @Field("times") times: String,
        @Field("country_id") countryId: Long?,
        @Field("zone_id") zoneId: Long?,
        @Field("vizit") visitPrice: String,
        @Field("insurance_ids") insuranceIds: String
    ): Call<BaseModel>

    /**
     * Only the token and the address_id text are sent.
     */
    @FormUrlEncoded
    @POST("deleteDoctorAddress")
    fun deleteDoctorAddress(@Field("token") token: String?, @Field("address_id") addressId: String): Call<BaseModel>

    @GET("getCouponGroup")
    fun getCouponGroup(@Query("token") token: String?): Call<CouponGroupModel>

    /**
     * Sends the coupon's id as copon_id in the query, like getCouponDetail, but answers with a
     * CouponDetailForEditModel.
     */
    @GET("getCouponDetailForEdit")
    fun getCouponDetailForEdit(
        @Query("token") token: String?,
        @Query("copon_id") couponId: String
    ): Call<CouponDetailForEditModel>

    /**
     * service_group, service_id, has_net, has_coordination, is_coupon_needed and has_pos are Longs
     * sent as numbers, e.g. has_pos=1. The prices, number and dates are text, and no field here
     * may be null.
     */
    @FormUrlEncoded
    @POST("addCoupon")
    fun addCoupon(
        @Field("token") token: String?,
        @Field("service_group") serviceGroup: Long,
        @Field("title") title: String,
        @Field("service_id") serviceId: Long,
        @Field("price") price: String,
        @Field("discount_price") discountPrice: String,
        @Field("number") number: String,
        @Field("begin_date") beginDate: String,
        @Field("end_date") endDate: String,
        @Field("desc") desc: String,
        @Field("visual_address") visualAddress: String,
        @Field("has_net") hasNet: Long,
        @Field("has_coordination") hasCoordination: Long,
        @Field("date") date: String,
        @Field("responsiveness_time") responsivenessTime: String,
        @Field("service_time") serviceTime: String,
        @Field("is_coupon_needed") isCouponNeeded: Long,
        @Field("has_pos") hasPos: Long,
        @Field("phone") phone: String,
        @Field("lat") latitude: Double,
        @Field("long") longitude: Double,
        @Field("address") address: String,
        @Field("imgs") imgs: String
    ): Call<BaseModel>

    /**
     * Takes addCoupon's twenty-two fields in the same order, with copon_id placed first after the
     * token.
     */
    @FormUrlEncoded
    @POST("editCoupon")
    fun editCoupon(
        @Field("token") token: String?,
        @Field("copon_id") coponId: String,
        @Field("service_group") serviceGroup: Long,
        @Field("title") title: String,
        @Field("service_id") serviceId: Long,
        @Field("price") price: String,
        @Field("discount_price") discountPrice: String,
        @Field("number") number: String,
        @Field("begin_date") beginDate: String,
        @Field("end_date") endDate: String,
        @Field("desc") desc: String,
        @Field("visual_address") visualAddress: String,
        @Field("has_net") hasNet: Long,
        @Field("has_coordination") hasCoordination: Long,
        @Field("date") date: String,
        @Field("responsiveness_time") responsivenessTime: String,
        @Field("service_time") serviceTime: String,
        @Field("is_coupon_needed") isCouponNeeded: Long,
        @Field("has_pos") hasPos: Long,
        @Field("phone") phone: String,
        @Field("lat") latitude: Double,
        @Field("long") longitude: Double,
        @Field("address") address: String,
        @Field("imgs") imgs: String
    ): Call<BaseModel>

    /**
     * Sends only the token and copon_id.
     */
    @FormUrlEncoded
    @POST("deleteCoupon")
    fun deleteCoupon(@Field("token") token: String?, @Field("copon_id") couponId: String): Call<BaseModel>

    /**
     * Sends the same two fields as deleteCoupon, token and copon_id, to a different path.
     */
    @FormUrlEncoded
    @POST("removeCoupon")
    fun removeCoupon(@Field("token") token: String?, @Field("copon_id") coponId: String): Call<BaseModel>
}
