/*
 * Adapts the Retrofit endpoints of apiService into callback-style methods, so callers never handle
 * Call objects. Most methods read userPref.token when they run and pass it, with their own
 * arguments, to one apiService method. They then enqueue the resulting Call, so the request runs
 * asynchronously and the method returns at once. A small private Callback class per endpoint later
 * hands the Response, or null on failure, to the caller's lambda; getInsurances and fetchCoupons
 * use inline callbacks instead. getCode also writes to userPref's preferences and sendToken may
 * answer without a request; apart from that no state is kept, so the calls need no particular
 * order.
 */
package app.api

import android.os.Handler
import android.os.Looper
import app.coupon2.CouponAdditionalFragment
import app.coupon2.CouponMapFragment
import app.util.AppState
import app.util.UserPref
import com.mapbox.mapboxsdk.geometry.LatLng
import com.lannoren.medicobook.ApiService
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
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ApiService2 by forwarding each call to apiService, adding the token held in userPref
 * where the endpoint takes one, and turning each result into one lambda call. Across these
 * wrappers a non-null Response comes from onResponse and null comes from onFailure or, in
 * sendToken, from a missing token. Callers should treat null as "no response" rather than as a
 * server answer.
 */
class ApiRepository(private val apiService: ApiService, override val userPref: UserPref) :
    ApiService2 {

    /**
     * Asks for a code for mobile without attaching any token, so it needs no stored session; type
     * is forwarded untouched to apiService.getCode.
     */
    override fun getCode(mobile: String, type: Int, callback: (Response<GetCodeModel>?) -> Unit) {
        // The number is saved under "key:mobile" before the request is queued, and apply() updates
        // memory at once and writes to disk in the background. The write happens whatever the
        // outcome, so after a failed request the key still holds this number rather than an
        // earlier one.
        userPref.preferences.edit().putString("key:mobile", mobile).apply()
        apiService.getCode(mobile, type).enqueue(GetCodeCallback(callback))
    }

    /**
     * rating is not range-checked here, so a value such as 7.5 or -1 reaches the endpoint
     * unchanged; the reply comes back through AddCouponCommentCallback.
     */
    override fun sendCouponComment(
        couponId: String,
        commentTxt: String,
        rating: Float,
        callback: (Response<BaseModel>?) -> Unit
    ) {
        apiService.addCouponComment(userPref.token, couponId, commentTxt, rating)
            .enqueue(AddCouponCommentCallback(callback))
    }

    /**
     * The id goes first and the token second, the reverse of every other wrapper here that sends a
     * token. The order must match the parameters of apiService.deleteDrug, so keep it when
     * editing.
     */
    override fun deleteDrug(customerDrugsId: String, callback: (Response<BaseModel>?) -> Unit) {
        apiService.deleteDrug(customerDrugsId, userPref.token)
            .enqueue(DeleteDrugCallback(callback))
    }

    /**
     * Takes only the token and passes the reply, parsed as BoughtCouponModel, through
     * BoughtCouponsCallback.
     */
    override fun fetchAllMyCoupon(callback: (Response<BoughtCouponModel>?) -> Unit) {
        apiService.allMyCoupon(userPref.token).enqueue(BoughtCouponsCallback(callback))
    }

    /**
     * Sent without a token, like getCode, login and getConditions, so it can run before any token
     * has been stored.
     */
    override fun getCountries(callback: (Response<CountryModel>?) -> Unit) {
        apiService.getAllCountries().enqueue(AllCountriesCallback(callback))
    }

    /**
     * Sends mobile and the received code to checkCode. Nothing in this class writes the returned
     * TokenModel into userPref, so the callback must store it if later calls are to carry it.
     */
    override fun login(mobile: String, code: String, callback: (Response<TokenModel>?) -> Unit) {
        apiService.checkCode(mobile, code).enqueue(CheckCodeCallback(callback))
    }

    /**
     * Uses an inline Callback rather than a named class so that onFailure can call getInsurances
     * again. Every retry reads userPref.token afresh, so a token stored during the wait is used by
     * the next attempt.
     */
    override fun getInsurances(callback: (Response<AllInsurancesModel>?) -> Unit) {
        apiService.getAllInsurances(userPref.token).enqueue(object : Callback<AllInsurancesModel> {
            // Retries the request on failure, a second later
            override fun onFailure(call: Call<AllInsurancesModel>, t: Throwable) {
                // The same callback is passed on, and this handler never calls it with null. A
                // caller therefore hears nothing until some attempt gets a response, and each
                // further failure starts one more request a second later, so a device without a
                // network is not flooded with them.
                Handler(Looper.getMainLooper()).postDelayed({ getInsurances(callback) }, 1000)
                // The trace is printed after the retry has been scheduled.
                t.printStackTrace()
            }

            override fun onResponse(
                call: Call<AllInsurancesModel>,
                response: Response<AllInsurancesModel>
            ) {
                // Any HTTP reply, including an error status such as 500, ends the retry loop and
                // reaches the caller; only failures with no reply at all schedule another attempt.
                callback(response)
            }
        })
    }

    /**
     * Sent without a token, like getCountries; the reply goes through ConditionsCallback.
     */
    override fun getConditions(callback: (Response<ConditionModel>?) -> Unit) {
        apiService.getConditions().enqueue(ConditionsCallback(callback))
    }

    /**
     * The endpoint behind this wrapper is getDoctorAnalyse, and it takes only the token; the reply
     * is parsed as AnalyzeModel.
     */
    override fun fetchAnalyze(callback: (Response<AnalyzeModel>?) -> Unit) {
        apiService.getDoctorAnalyse(userPref.token).enqueue(DoctorAnalysisCallback(callback))
    }

    /**
     * couponId follows the token, and the parsed CouponDetailModel comes back through
     * CouponDetailCallback.
     */
    override fun getCouponDetail(
        couponId: String,
        callback: (Response<CouponDetailModel>?) -> Unit
    ) {
        apiService.getCouponDetail(userPref.token, couponId).enqueue(CouponDetailCallback(callback))
    }

    /**
     * This is the only wrapper that checks the token first; without a stored token the request is
     * not sent at all.
     */
    override fun sendToken(fcmToken: String, callback: (Response<BaseModel>?) -> Unit) {
        // In that case the callback runs synchronously, on the caller's thread and before
        // sendToken returns, while the normal path answers later. Code that calls sendToken must
        // cope with both timings.
        if (userPref.token == null) {
            callback(null)
            return
        }
        // This line is reached only when the token was non-null at the check above, so the FCM
        // token is sent paired with the stored session token.
        apiService.updateFcmToken(userPref.token, fcmToken)
            .enqueue(UpdateFcmTokenCallback(callback))
    }

    /**
     * id is sent as given; an empty string is not caught here and goes to the endpoint unchanged.
     */
    override fun getHospitalDetail(
        id: String,
        callback: (Response<HospitalDetailModel>?) -> Unit
    ) {
        apiService.getHospitalDetail(userPref.token, id).enqueue(HospitalDetailCallback(callback))
    }

    /**
     * Takes only the token and calls getAllMyDrugs; the list comes back as AllMyDrugsModel.
     */
    override fun getAllDrugs(callback: (Response<AllMyDrugsModel>?) -> Unit) {
        apiService.getAllMyDrugs(userPref.token).enqueue(AllMyDrugsCallback(callback))
    }

    /**
     * The same request is sent whatever the current bookmark state, because no desired state is
     * passed. The resulting state is therefore set by the endpoint, and the caller can only learn
     * it from the reply.
     */
    override fun toggleBookmark(
        doctorId: String,
        callback: (Response<BaseModel>?) -> Unit
    ) {
        apiService.toggleDoctorBookMark(userPref.token, doctorId)
            .enqueue(ToggleDoctorBookMarkCallback(callback))
    }

    /**
     * Failures reach the caller as null through BookMarksCallback, which does not print the
     * throwable, so they leave nothing in the log.
     */
    override fun getBookmarks(callback: (Response<BookMarkModel>?) -> Unit) {
        apiService.getBookMarks(userPref.token).enqueue(BookMarksCallback(callback))
    }

    /**
     * couponId follows the token; the reply is parsed as BuyCouponModel and delivered through
     * BuyCouponCallback.
     */
    override fun buyCoupon(
        couponId: String,
        callback: (Response<BuyCouponModel>?) -> Unit
    ) {
        apiService.buyCoupon(userPref.token, couponId).enqueue(BuyCouponCallback(callback))
    }

    /**
     * Hospital counterpart of toggleBookmark, with its own endpoint and callback class; a doctor
     * id passed here would go to the hospital endpoint.
     */
    override fun toggleHospitalBookmark(hospitalId: String, callback: (Response<BaseModel>?) -> Unit) {
        apiService.toggleHospitalBookMark(userPref.token, hospitalId)
            .enqueue(ToggleHospitalBookMarkCallback(callback))
    }

    /**
     * Takes only the token; AllFiltersCallback reports failure as null without printing the
     * throwable.
     */
    override fun getAllFilters(callback: (Response<GetAllFiltersModel>?) -> Unit) {
        apiService.getAllFilters(userPref.token).enqueue(AllFiltersCallback(callback))
    }

    /**
     * This is separate from getCouponDetail: it calls getCouponDetailForEdit and yields
     * CouponDetailForEditModel, a different type.
     */
    override fun getCouponDetailForEdit(
        couponId: String,
        callback: (Response<CouponDetailForEditModel>?) -> Unit
    ) {
        apiService.getCouponDetailForEdit(userPref.token, couponId)
            .enqueue(CouponDetailForEditCallback(callback))
    }

    /**
     * Takes only the token; no position is sent, unlike getDataOnMap.
     */
    override fun getFilterOnMap(callback: (Response<FilterOnMapModel>?) -> Unit) {
        apiService.getOnMapFilter(userPref.token).enqueue(OnMapFilterCallback(callback))
    }

    /**
     * Each call enqueues a new request and nothing cancels earlier ones. When a caller sends one
     * per keystroke, the replies for "ab" and "abc" may therefore arrive in either order.
     */
    override fun getSuggestions(name: String, callback: (Response<SuggestionModel>?) -> Unit) {
        apiService.getSuggestion(userPref.token, name).enqueue(SuggestionCallback(callback))
    }

    /**
     * Takes only the token and returns CouponGroupModel through CouponGroupCallback, which calls
     * back before printing any failure.
     */
    override fun getCouponGroups(callback: (Response<CouponGroupModel>?) -> Unit) {
        apiService.getCouponGroup(userPref.token).enqueue(CouponGroupCallback(callback))
    }

    /**
     * hospital, doctor and drugstore are forwarded as the Ints given, with no check or conversion,
     * and both group ids go out as Strings.
     */
    override fun getDataOnMap(
        latlng: LatLng,
        hospital: Int,
        doctor: Int,
        drugstore: Int,
        hospitalGroupId: String,
        expertiseGroupId: String,
        callback: (Response<DataOnMapModel>?) -> Unit
    ) {
        // LatLng is split into two Doubles, latitude first. For example, a point at 35.7, 51.4
        // goes out as 35.7 then 51.4; swapping them would still compile.
        apiService.getDataOnMap(
            userPref.token,
            latlng.latitude,
            latlng.longitude,
            hospital,
            doctor,
            drugstore,
            hospitalGroupId,
            expertiseGroupId
        ).enqueue(DataOnMapCallback(callback))
    }

    /**
     * Same shape as sendCouponComment and sendDoctorComment, with hospitalId in the id slot and
     * the rating forwarded unchecked.
     */
    override fun sendHospitalComment(
        hospitalId: String,
        commentTxt: String,
        rating: Float,
        callback: (Response<BaseModel>?) -> Unit
    ) {
        apiService.addHospitalComment(userPref.token, hospitalId, commentTxt, rating)
            .enqueue(AddHospitalCommentCallback(callback))
    }

    /**
     * Calls apiService.deleteCoupon. removeCoupon below uses a different endpoint and callback, so
     * the two are not interchangeable.
     */
    override fun deleteCoupon(couponId: String, callback: (Response<BaseModel>?) -> Unit) {
        apiService.deleteCoupon(userPref.token, couponId).enqueue(DeleteCouponCallback(callback))
    }

    /**
     * coponId is passed straight to apiService.removeCoupon; failures come back as null without
     * being printed.
     */
    override fun removeCoupon(coponId: String, callback: (Response<BaseModel>?) -> Unit) {
        apiService.removeCoupon(userPref.token, coponId).enqueue(RemoveCouponCallback(callback))
    }

    /**
     * addressId follows the token; DeleteDoctorAddressCallback prints a failure before reporting
     * null.
     */
    override fun deleteDoctorAddress(addressId: String, callback: (Response<BaseModel>?) -> Unit) {
        apiService.deleteDoctorAddress(userPref.token, addressId)
            .enqueue(DeleteDoctorAddressCallback(callback))
    }

    /**
     * id is sent after the token and the reply is parsed as DoctorDetailModel.
     */
    override fun fetchDoctorDetail(id: String, callback: (Response<DoctorDetailModel>?) -> Unit) {
        apiService.getDoctorDetail(userPref.token, id).enqueue(DoctorDetailCallback(callback))
    }

    /**
     * The code goes out with the token and the verdict comes back as a plain BaseModel. A non-null
     * Response only means the server replied, so the caller reads the body to learn whether the
     * code was accepted.
     */
    override fun checkCouponCode(code: String, callback: (Response<BaseModel>?) -> Unit) {
        apiService.checkCouponCode(userPref.token, code).enqueue(CheckCouponCodeCallback(callback))
    }

    /**
     * The position is not a parameter here: AppState.defaultLocation is read when the method runs,
     * so the coordinates are whatever it held at that moment.
     */
    override fun fetchCoupons(
        couponGroupId: String,
        sort: String,
        page: String,
        nearOnly: Boolean,
        callback: (Response<CouponAllModel>?) -> Unit
    ) {
        // nearOnly goes over the wire as a number. For example, true becomes 1 and false becomes
        // 0.
        apiService.getAllCoupons(
            userPref.token,
            couponGroupId,
            sort,
            page,
            if (nearOnly) 1 else 0,
            AppState.defaultLocation.latitude,
            AppState.defaultLocation.longitude
        )
            .enqueue(object : Callback<CouponAllModel> {
                // Reports the failure once; the caller decides whether to ask again
                override fun onFailure(call: Call<CouponAllModel>, t: Throwable) {
                    // This runs before the stack trace is printed, so if the callback throws, the
                    // trace is never printed.
                    callback(null)
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<CouponAllModel>,
                    response: Response<CouponAllModel>
                ) {
                    callback(response)
                }
            })
    }

    /**
     * Takes only the token; the reply is delivered through RulesCallback.
     */
    override fun getRules(callback: (Response<RulesModel>?) -> Unit) {
        apiService.getRules(userPref.token).enqueue(RulesCallback(callback))
    }

    /**
     * frequency is the only numeric argument and is turned into text before sending; timeStart is
     * passed as the String given, with no format check.
     */
    override fun addDrug(
        name: String,
        desc: String,
        frequency: Int,
        timeStart: String,
        callback: (Response<AddDrugResult>?) -> Unit
    ) {
        // frequency.toString() turns 3 into "3" and -1 into "-1", so apiService.addDrug always
        // receives text.
        apiService.addDrug(userPref.token, name, desc, frequency.toString(), timeStart)
            .enqueue(AddDrugCallback(callback))
    }

    /**
     * Calls getDoctorDetailProfile with only the token, unlike fetchDoctorDetail, which also sends
     * an id.
     */
    override fun getDoctorProfile(callback: (Response<DoctorDetailProfileModel>?) -> Unit) {
        apiService.getDoctorDetailProfile(userPref.token)
            .enqueue(DoctorDetailProfileCallback(callback))
    }

    /**
     * Here the coordinates come from the caller, unlike fetchCoupons, which reads
     * AppState.defaultLocation instead.
     */
    override fun getFilteredDoctors(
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
    ) {
        // Each filter is passed on positionally in the order the endpoint declares. For example,
        // page precedes sort while expertiseGroupId follows it, so swapping two Int arguments
        // compiles but sends the wrong filter.
        apiService.getAllDoctors(
            userPref.token,
            filterName,
            page,
            sort,
            expertiseGroupId,
            expertiseId,
            gender,
            cityId,
            latitude,
            longitude,
            insuranceId
        ).enqueue(AllDoctorsCallback(callback))
    }

    /**
     * Results are parsed as GetAllDoctorsModel, the same type getFilteredDoctors uses. insuranceId
     * and provinceId are Strings, while the other ids and the night and near values are Ints.
     */
    override fun getAllHospitals(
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
    ) {
        // Page and the filters are passed through unchanged. Paging arithmetic, such as which
        // items page 3 covers, is left to the caller and the server.
        apiService.getAllHospital(
            userPref.token,
            filterName,
            page,
            sort,
            typeId,
            serviceId,
            night,
            near,
            latitude,
            longitude,
            insuranceId,
            provinceId
        ).enqueue(AllHospitalsCallback(callback))
    }

    /**
     * As in the coupon and hospital versions, the rating Float is forwarded unchecked;
     * AddDoctorCommentCallback reports failure as null without printing it.
     */
    override fun sendDoctorComment(
        doctorId: String,
        commentTxt: String,
        rating: Float,
        callback: (Response<BaseModel>?) -> Unit
    ) {
        apiService.addDoctorComment(userPref.token, doctorId, commentTxt, rating)
            .enqueue(AddDoctorCommentCallback(callback))
    }

    /**
     * Takes only the token; CouponFiltersCallback reports failure as null without printing the
     * throwable.
     */
    override fun fetchCouponFilters(callback: (Response<CouponFilterModel>?) -> Unit) {
        apiService.getCouponFilters(userPref.token).enqueue(CouponFiltersCallback(callback))
    }

    /**
     * The five Strings go out in the order email, gender, firstname, lastname, edu. Because they
     * share a type, a swapped pair still compiles and sends the wrong field.
     */
    override fun updateProfile(
        email: String,
        gender: String,
        firstname: String,
        lastname: String,
        edu: String,
        callback: (Response<EditProfileModel>?) -> Unit
    ) {
        apiService.editProfile(userPref.token, email, gender, firstname, lastname, edu)
            .enqueue(EditProfileCallback(callback))
    }

    /**
     * Takes only the token; the reply is parsed as AllExpertiseModel.
     */
    override fun getAllExpertise(callback: (Response<AllExpertiseModel>?) -> Unit) {
        apiService.getAllExpertises(userPref.token).enqueue(AllExpertisesCallback(callback))
    }

    /**
     * ProfileCallback reports failure as null without printing, so a failed load leaves nothing in
     * the log.
     */
    override fun loadProfile(callback: (Response<ProfileModel>?) -> Unit) {
        apiService.getProfile(userPref.token).enqueue(ProfileCallback(callback))
    }

    /**
     * All thirteen fields are Strings sent positionally, so a misordered pair compiles and sends
     * the wrong value. image is text rather than a file, so this call uploads no bytes itself.
     */
    override fun submitProfileDetails(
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
    ) {
        apiService.editDoctorProfile(
            userPref.token,
            firstname,
            lastname,
            telephone,
            gender,
            nezam,
            email,
            description,
            expertiseId,
            telegram,
            instagram,
            whatsapp,
            website,
            image
        ).enqueue(EditDoctorProfileCallback(callback))
    }

    /**
     * file is a MultipartBody.Part built by the caller, so its form name and media type are set
     * there. type is sent as a String ahead of it.
     */
    override fun uploadImage(
        type: String,
        file: MultipartBody.Part,
        callback: (Response<UploadImageModel>?) -> Unit
    ) {
        apiService.uploadImage(userPref.token,type, file).enqueue(UploadImageCallback(callback))
    }

    /**
     * times, visitPrice and insuranceIds are non-null Strings. insuranceIds is a single String, so
     * several insurances must already be joined into one text before the call.
     */
    override fun addDoctorAddress(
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
    ) {
        // The nullable values (type, name, address, coordinates, telephones and regions) are passed
        // through unchanged. Whether a null is left out or sent empty is decided by apiService,
        // not here.
        apiService.addDoctorAddress(
            userPref.token,
            type,
            name,
            address,
            latitude,
            longitude,
            telephone,
            telephone2,
            times,
            countryId,
            zoneId,
            visitPrice,
            insuranceIds
        ).enqueue(AddDoctorAddressCallback(callback))
    }

    /**
     * Apart from addressId, every field matches addDoctorAddress, so a change to one parameter
     * list needs the same change in the other.
     */
    override fun editDoctorAddress(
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
    ) {
        // This uses the same order as addDoctorAddress's request, plus addressId after address.
        // That is the only argument that differs between the two calls.
        apiService.editDoctorAddress(
            userPref.token,
            type,
            name,
            address,
            addressId,
            latitude,
            longitude,
            telephone,
            telephone2,
            times,
            countryId,
            zoneId,
            visitPrice,
            insuranceIds
        ).enqueue(EditDoctorAddressCallback(callback))
    }

    /**
     * Flattens two request-body objects into one positional call. Fields of infos and additionals
     * interleave; for example, additionals.desc sits between infos.endDate and
     * infos.visualAddress.
     */
    override fun addCoupon(
        infos: CouponMapFragment.CouponRequestBody,
        additionals: CouponAdditionalFragment.AdditionalRequestBody,
        imgs: String,
        callback: (Response<BaseModel>?) -> Unit
    ) {
        // imgs goes last as a single String, after the phone, coordinates and address taken from
        // infos.
        apiService.addCoupon(
            userPref.token,
            infos.serviceGroup,
            infos.title,
            infos.serviceId,
            infos.price,
            infos.discountPrice,
            infos.number,
            infos.beginDate,
            infos.endDate,
            additionals.desc,
            infos.visualAddress,
            additionals.hasNet,
            additionals.hasCoordination,
            additionals.date,
            additionals.responsivenessTime,
            additionals.serviceTime,
            additionals.isCouponNeeded,
            additionals.hasPos,
            infos.phone,
            infos.latitude,
            infos.longitude,
            infos.address,
            imgs
        ).enqueue(AddCouponCallback(callback))
    }

    /**
     * Same argument order as addCoupon, with coponId inserted right after the token.
     */
    override fun editCoupon(
        coponId: String,
        infos: CouponMapFragment.CouponRequestBody,
        additionals: CouponAdditionalFragment.AdditionalRequestBody,
        imgs: String,
        callback: (Response<BaseModel>?) -> Unit
    ) {
        // EditCouponCallback reports failure as null without printing the throwable.
        apiService.editCoupon(
            userPref.token,
            coponId,
            infos.serviceGroup,
            infos.title,
            infos.serviceId,
            infos.price,
            infos.discountPrice,
            infos.number,
            infos.beginDate,
            infos.endDate,
            additionals.desc,
            infos.visualAddress,
            additionals.hasNet,
            additionals.hasCoordination,
            additionals.date,
            additionals.responsivenessTime,
            additionals.serviceTime,
            additionals.isCouponNeeded,
            additionals.hasPos,
            infos.phone,
            infos.latitude,
            infos.longitude,
            infos.address,
            imgs
        ).enqueue(EditCouponCallback(callback))
    }

    /**
     * version is the caller's Int, sent with the token; VersionCallback hands back the Response or
     * null.
     */
    override fun getVersion(version: Int, callback: (Response<VersionModel>?) -> Unit) {
        apiService.getVersion(userPref.token, version).enqueue(VersionCallback(callback))
    }


    /**
     * Each named callback class below passes Retrofit's Response through unchanged. Retrofit calls
     * onResponse for any HTTP reply, so a status such as 401 or 500 still arrives non-null. The
     * caller must check isSuccessful and allow for a body that may be null.
     */
    private class CheckCodeCallback(private val callback: (Response<TokenModel>?) -> Unit) :
        Callback<TokenModel> {
        override fun onResponse(call: Call<TokenModel>, response: Response<TokenModel>) {
            callback(response)
        }

        /**
         * Prints first and then reports null, so the trace appears even if the callback throws.
         */
        override fun onFailure(call: Call<TokenModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }
    }

    private class GetCodeCallback(private val callback: (Response<GetCodeModel>?) -> Unit) :
        Callback<GetCodeModel> {
        /**
         * The mobile stored by getCode before the request stays stored after a failure reported
         * here.
         */
        override fun onFailure(call: Call<GetCodeModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<GetCodeModel>, response: Response<GetCodeModel>) {
            callback(response)
        }

    }

    /**
     * Used by getConditions; prints the failure before reporting null.
     */
    private class ConditionsCallback(private val callback: (Response<ConditionModel>?) -> Unit) :
        Callback<ConditionModel> {
        override fun onFailure(call: Call<ConditionModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<ConditionModel>, response: Response<ConditionModel>) {
            callback(response)
        }
    }

    private class DoctorAnalysisCallback(private val callback: (Response<AnalyzeModel>?) -> Unit) :
        Callback<AnalyzeModel> {
        override fun onFailure(call: Call<AnalyzeModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<AnalyzeModel>, response: Response<AnalyzeModel>) {
            callback(response)
        }
    }

    private class CouponDetailCallback(private val callback: (Response<CouponDetailModel>?) -> Unit) :
        Callback<CouponDetailModel> {
        override fun onFailure(call: Call<CouponDetailModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(
            call: Call<CouponDetailModel>,
            response: Response<CouponDetailModel>
        ) {
            callback(response)
        }

    }

    /**
     * Calls back before printing, the reverse of CheckCodeCallback, so an exception thrown by the
     * callback skips the trace.
     */
    private class UpdateFcmTokenCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            callback(null)
            t.printStackTrace()
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }
    }

    private class HospitalDetailCallback(private val callback: (Response<HospitalDetailModel>?) -> Unit) :
        Callback<HospitalDetailModel> {
        override fun onFailure(call: Call<HospitalDetailModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(
            call: Call<HospitalDetailModel>,
            response: Response<HospitalDetailModel>
        ) {
            callback(response)
        }

    }

    private class AllMyDrugsCallback(private val callback: (Response<AllMyDrugsModel>?) -> Unit) :
        Callback<AllMyDrugsModel> {
        override fun onFailure(call: Call<AllMyDrugsModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<AllMyDrugsModel>, response: Response<AllMyDrugsModel>) {
            callback(response)
        }

    }

    private class ToggleDoctorBookMarkCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }

    }

    /**
     * Same body as ToggleDoctorBookMarkCallback; the two classes are kept apart only by the
     * endpoint that uses them.
     */
    private class ToggleHospitalBookMarkCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }

    }

    private class BookMarksCallback(private val callback: (Response<BookMarkModel>?) -> Unit) :
        Callback<BookMarkModel> {
        override fun onFailure(call: Call<BookMarkModel>, t: Throwable) {
            callback(null)
        }

        override fun onResponse(call: Call<BookMarkModel>, response: Response<BookMarkModel>) {
            callback(response)
        }

    }

    private class BuyCouponCallback(private val callback: (Response<BuyCouponModel>?) -> Unit) :
        Callback<BuyCouponModel> {
        override fun onFailure(call: Call<BuyCouponModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<BuyCouponModel>, response: Response<BuyCouponModel>) {
            callback(response)
        }
    }

    /**
     * Used by getAllFilters; onFailure reports null and keeps nothing of the throwable.
     */
    private class AllFiltersCallback(private val callback: (Response<GetAllFiltersModel>?) -> Unit) :
        Callback<GetAllFiltersModel> {
        override fun onFailure(call: Call<GetAllFiltersModel>, t: Throwable) {
            callback(null)
        }

        override fun onResponse(
            call: Call<GetAllFiltersModel>,
            response: Response<GetAllFiltersModel>
        ) {
            callback(response)
        }


    }

    private class CouponDetailForEditCallback(private val callback: (Response<CouponDetailForEditModel>?) -> Unit) :
        Callback<CouponDetailForEditModel> {
        override fun onFailure(call: Call<CouponDetailForEditModel>, t: Throwable) {
            callback(null)
        }

        override fun onResponse(
            call: Call<CouponDetailForEditModel>,
            response: Response<CouponDetailForEditModel>
        ) {
            callback(response)
        }

    }

    private class OnMapFilterCallback(private val callback: (Response<FilterOnMapModel>?) -> Unit) :
        Callback<FilterOnMapModel> {
        override fun onFailure(call: Call<FilterOnMapModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(
            call: Call<FilterOnMapModel>,
            response: Response<FilterOnMapModel>
        ) {
            callback(response)
        }

    }

    private class SuggestionCallback(private val callback: (Response<SuggestionModel>?) -> Unit) :
        Callback<SuggestionModel> {
        override fun onFailure(call: Call<SuggestionModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(
            call: Call<SuggestionModel>,
            response: Response<SuggestionModel>
        ) {
            callback(response)
        }

    }

    private class CouponGroupCallback(private val callback: (Response<CouponGroupModel>?) -> Unit) :
        Callback<CouponGroupModel> {
        override fun onFailure(call: Call<CouponGroupModel>, t: Throwable) {
            callback(null)
            t.printStackTrace()
        }

        override fun onResponse(
            call: Call<CouponGroupModel>,
            response: Response<CouponGroupModel>
        ) {
            callback(response)
        }

    }

    /**
     * onResponse is declared before onFailure here; declaration order has no effect on which one
     * Retrofit calls.
     */
    private class DataOnMapCallback(private val callback: (Response<DataOnMapModel>?) -> Unit) :
        Callback<DataOnMapModel> {
        override fun onResponse(call: Call<DataOnMapModel>, response: Response<DataOnMapModel>) {
            callback(response)
        }

        override fun onFailure(call: Call<DataOnMapModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }
    }

    private class AddHospitalCommentCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        /**
         * No trace is printed here, so a failed hospital comment leaves nothing in the log.
         */
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            callback(null)
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }

    }

    private class DeleteCouponCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        /**
         * Calls back first, then prints; an exception thrown by the callback skips the trace.
         */
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            callback(null)
            t.printStackTrace()
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }

    }

    private class RemoveCouponCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        /**
         * Unlike DeleteCouponCallback above, this drops the throwable without printing it.
         */
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            callback(null)
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }

    }

    private class DeleteDoctorAddressCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }
    }

    private class DoctorDetailCallback(private val callback: (Response<DoctorDetailModel>?) -> Unit) :
        Callback<DoctorDetailModel> {
        override fun onFailure(call: Call<DoctorDetailModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(
            call: Call<DoctorDetailModel>,
            response: Response<DoctorDetailModel>
        ) {
            callback(response)
        }
    }

    private class CheckCouponCodeCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            callback(null)
            t.printStackTrace()
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }

    }

    private class AllDoctorsCallback(private val callback: (Response<GetAllDoctorsModel>?) -> Unit) :
        Callback<GetAllDoctorsModel> {
        override fun onFailure(call: Call<GetAllDoctorsModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(
            call: Call<GetAllDoctorsModel>,
            response: Response<GetAllDoctorsModel>
        ) {
            callback(response)
        }
    }

    /**
     * Same body as AllDoctorsCallback; both carry GetAllDoctorsModel but serve different
     * endpoints.
     */
    private class AllHospitalsCallback(private val callback: (Response<GetAllDoctorsModel>?) -> Unit) :
        Callback<GetAllDoctorsModel> {
        override fun onFailure(call: Call<GetAllDoctorsModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(
            call: Call<GetAllDoctorsModel>,
            response: Response<GetAllDoctorsModel>
        ) {
            callback(response)
        }
    }

    private class RulesCallback(private val callback: (Response<RulesModel>?) -> Unit) :
        Callback<RulesModel> {
        override fun onFailure(call: Call<RulesModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<RulesModel>, response: Response<RulesModel>) {
            callback(response)
        }

    }

    /**
     * Used by addDrug; prints the failure, then reports null.
     */
    private class AddDrugCallback(private val callback: (Response<AddDrugResult>?) -> Unit) :
        Callback<AddDrugResult> {
        override fun onFailure(call: Call<AddDrugResult>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<AddDrugResult>, response: Response<AddDrugResult>) {
            callback(response)
        }

    }

    private class DoctorDetailProfileCallback(private val callback: (Response<DoctorDetailProfileModel>?) -> Unit) :
        Callback<DoctorDetailProfileModel> {
        override fun onFailure(call: Call<DoctorDetailProfileModel>, t: Throwable) {
            callback(null)
            t.printStackTrace()
        }

        override fun onResponse(
            call: Call<DoctorDetailProfileModel>,
            response: Response<DoctorDetailProfileModel>
        ) {
            callback(response)
        }

    }

    private class AllCountriesCallback(private val callback: (Response<CountryModel>?) -> Unit) :
        Callback<CountryModel> {
        override fun onFailure(call: Call<CountryModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<CountryModel>, response: Response<CountryModel>) {
            callback(response)
        }

    }

    /**
     * Declares onResponse first; on failure it calls back before printing.
     */
    private class DeleteDrugCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }

        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            callback(null)
            t.printStackTrace()
        }
    }

    private class AddCouponCommentCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        /**
         * Used by sendCouponComment; the throwable is dropped after null is reported.
         */
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            callback(null)
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }

    }

    private class BoughtCouponsCallback(private val callback: (Response<BoughtCouponModel>?) -> Unit) :
        Callback<BoughtCouponModel> {
        override fun onFailure(call: Call<BoughtCouponModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<BoughtCouponModel>, response: Response<BoughtCouponModel>) {
            callback(response)
        }

    }

    private class AddDoctorCommentCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            callback(null)
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }

    }

    private class CouponFiltersCallback(private val callback: (Response<CouponFilterModel>?) -> Unit) :
        Callback<CouponFilterModel> {
        override fun onFailure(call: Call<CouponFilterModel>, t: Throwable) {
            callback(null)
        }

        override fun onResponse(call: Call<CouponFilterModel>, response: Response<CouponFilterModel>) {
            callback(response)
        }

    }

    private class EditProfileCallback(private val callback: (Response<EditProfileModel>?) -> Unit) :
        Callback<EditProfileModel> {
        override fun onFailure(call: Call<EditProfileModel>, t: Throwable) {
            callback(null)
            t.printStackTrace()
        }

        override fun onResponse(call: Call<EditProfileModel>, response: Response<EditProfileModel>) {
            callback(response)
        }

    }

    private class AllExpertisesCallback(private val callback: (Response<AllExpertiseModel>?) -> Unit) :
        Callback<AllExpertiseModel> {
        override fun onFailure(call: Call<AllExpertiseModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<AllExpertiseModel>, response: Response<AllExpertiseModel>) {
            callback(response)
        }

    }

    private class ProfileCallback(private val callback: (Response<ProfileModel>?) -> Unit) :
        Callback<ProfileModel> {
        override fun onFailure(call: Call<ProfileModel>, t: Throwable) {
            callback(null)
        }

        override fun onResponse(call: Call<ProfileModel>, response: Response<ProfileModel>) {
            callback(response)
        }

    }

    /**
     * Used by uploadImage; prints the failure and then reports null.
     */
    private class UploadImageCallback(private val callback: (Response<UploadImageModel>?) -> Unit) :
        Callback<UploadImageModel> {
        override fun onFailure(call: Call<UploadImageModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<UploadImageModel>, response: Response<UploadImageModel>) {
            callback(response)
        }

    }

    private class EditDoctorAddressCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            callback(null)
            t.printStackTrace()
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }

    }

    private class EditDoctorProfileCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            t.printStackTrace()
            callback(null)
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }

    }

    /**
     * Behaves like EditDoctorAddressCallback: callback first, then the trace.
     */
    private class AddDoctorAddressCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            callback(null)
            t.printStackTrace()
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }

    }

    /**
     * Calls back before printing; EditCouponCallback below does not print at all.
     */
    private class AddCouponCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            callback(null)
            t.printStackTrace()
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }

    }

    private class EditCouponCallback(private val callback: (Response<BaseModel>?) -> Unit) :
        Callback<BaseModel> {
        override fun onFailure(call: Call<BaseModel>, t: Throwable) {
            callback(null)
        }

        override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
            callback(response)
        }

    }

    /**
     * Used by getVersion; reports failure as null without printing the throwable.
     */
    private class VersionCallback(private val callback: (Response<VersionModel>?) -> Unit) :
        Callback<VersionModel> {
        override fun onFailure(call: Call<VersionModel>, t: Throwable) {
            callback(null)
        }

        override fun onResponse(call: Call<VersionModel>, response: Response<VersionModel>) {
            callback(response)
        }

    }




}
