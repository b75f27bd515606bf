/*
 * Shows the intro screen. The base context is wrapped with ViewPump so that view inflation goes
 * through it, and onCreate fills the intro frame with a new SplashFragment each time the activity
 * is created.
 */
package com.lannoren.medicobook.ui.intro

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.splash.SplashFragment
import com.lannoren.medicobook.R
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class IntroActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        supportFragmentManager.beginTransaction()
            .replace(R.id.introFrame, SplashFragment())
            .commit()
    }



}
