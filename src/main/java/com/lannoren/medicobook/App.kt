package com.lannoren.medicobook

import android.app.Application
import android.content.Context
import app.api.ApiRepository
import app.api.ApiService2
import app.util.UserPref
import androidx.core.content.ContextCompat
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the one ApiRepository that every view model and the messaging service share. The
 * server's address is the base_url setting.
 */
class App : Application() {
    private lateinit var dataManager: ApiService2

    override fun onCreate() {
        super.onCreate()
        appContext = this
        UserPref.init(this)
        ViewPump.init(
            ViewPump.builder().addInterceptor(
                CalligraphyInterceptor(
                    CalligraphyConfig.Builder().setDefaultFontPath("font/SANS_BOLD.ttf")
                        .setFontAttrId(R.attr.fontPath).build()
                )
            ).build()
        )
        // Answers are handed to the callbacks on the main thread, as Retrofit does on a device.
        val retrofit = Retrofit.Builder().baseUrl(getString(R.string.base_url))
            .callbackExecutor(ContextCompat.getMainExecutor(this))
            .addConverterFactory(GsonConverterFactory.create()).build()
        dataManager = ApiRepository(retrofit.create(ApiService::class.java), UserPref.getInstance())
    }

    fun getDataManager(): ApiService2 = dataManager

    companion object {
        private lateinit var appContext: Context

        @JvmStatic
        fun getAppContext(): Context = appContext
    }
}
