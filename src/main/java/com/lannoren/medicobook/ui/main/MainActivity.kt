/*
 * Hosts five tab containers in a custom pager, with the home tab at index 2. onCreate first
 * watches the version LiveData: if no update is flagged it hides the splash, otherwise it shows a
 * dialog that cannot be dismissed. Without a stored token it finishes and opens IntroActivity.
 * With a token it builds the pager 500 ms later and wires the tab icons to TabClickHandler, which
 * calls selectTab. The pager adapter, onBackPressed, selectTab and tabIcons all use the same order
 * of indices 0 to 4, so they must be changed together.
 */
package com.lannoren.medicobook.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.tabs.FragmentTabAdapter
import app.ui.main.HideSplashRunnable
import app.ui.main.VersionViewModel
import app.ui.main.VersionObserver
import app.coupon3.CouponContainerFragment
import app.drug.DrugContainerFragment
import app.doctor.detail.MapContainerFragment
import app.hospital.detail.SearchContainerFragment
import stepcontainer.StepContainerFragment
import app.util.BazaarClickListener
import app.util.CancelDialogListener
import app.util.UserPref
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.VersionModel
import com.lannoren.medicobook.ui.intro.IntroActivity
import kotlinx.android.synthetic.main.activity_main.*
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class MainActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        // The !! throws if the framework passes a null context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    /**
     * These containers are created once for each activity instance and reused by the adapter,
     * onBackPressed and TabClickHandler.
     */
    val drugFragment = DrugContainerFragment()
    val searchFragment = SearchContainerFragment()
    val mapFragment = MapContainerFragment()
    val userFragment = StepContainerFragment()
    val ticketFragment = CouponContainerFragment()
    /**
     * This array is filled only in the token branch of onCreate, and selectTab dereferences every
     * slot with !!, so a tab switch must not happen before that.
     */
    val tabIcons = arrayOfNulls<ImageView>(5)
    /**
     * Holds the pager position that was current just before the latest selectTab call.
     */
    var previousPage = 0

    lateinit var viewModel: VersionViewModel

    /** The tab setup that onCreate schedules, kept so that a refresh can schedule it again. */
    lateinit var delayedSetup: Runnable

    /** Hands MainActivityRefreshAction the activity whose tab setup it reruns. */
    class RefreshHandler(private val mainActivity: MainActivity) {
        fun getMainActivity() = mainActivity
    }

    companion object {
        /** Runs the activity's tab setup after 500 ms. */
        fun scheduleDelayedSetup(activity: MainActivity) {
            // A Handler built with no arguments uses the calling thread's looper. If delayedSetup
            // has not been assigned yet, reading it throws.
            Handler().postDelayed(activity.delayedSetup, 500)
        }
    }

    /**
     * Pops one entry from the fragment's child back stack. If the stack is empty, it switches to
     * the home tab instead.
     */
    fun handleTabBack(fragment: Fragment) {
        if (fragment.childFragmentManager.backStackEntryCount >= 1) {
            fragment.childFragmentManager.popBackStack()
        } else {
            selectTab(2, mapFragment, R.drawable.home_selected)
        }
    }

    override fun onBackPressed() {
        when {
            // On the home tab, back pops its stack when it has entries. Otherwise finishAffinity
            // closes this activity and the ones below it in the task.
            main_container.currentItem == 2 -> {
                when {
                    mapFragment.childFragmentManager.backStackEntryCount > 0 -> handleTabBack(mapFragment)
                    else -> finishAffinity()
                }
            }
            else -> when (main_container.currentItem) {
                0 -> handleTabBack(drugFragment)
                1 -> handleTabBack(searchFragment)
                3 -> handleTabBack(userFragment)
                4 -> handleTabBack(ticketFragment)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        viewModel = ViewModelProvider(this).get(VersionViewModel::class.java)


        viewModel.versionLiveData.observe(this, object : Observer<VersionModel> {
            override fun onChanged(t: VersionModel?) {
                // The !! throws if the LiveData delivers null. When no update is flagged, the
                // splash is hidden after 200 ms.
                if (!t!!.data.update)
                    Handler().postDelayed(HideSplashRunnable(this@MainActivity),200)
                else {
                    val activity: Activity = this@MainActivity
                    // When force is true the negative button reads quit, otherwise it reads later.
                    val force = t.data.force
                    val notice = t.data.notice
                    val builder = AlertDialog.Builder(activity)
                    // Together with setCanceledOnTouchOutside(false), this leaves the buttons as
                    // the only way to close the dialog.
                    builder.setCancelable(false)
                    // the real handling is attached to the buttons after the dialog is shown
                    builder.setNegativeButton(activity.getString(if (force) R.string.quit else R.string.later)) { _, _ -> }
                    builder.setPositiveButton(activity.getString(R.string.do_update)) { _, _ -> }
                    builder.setMessage(notice)
                    val alert = builder.create()
                    alert.setCanceledOnTouchOutside(false)
                    alert.show()
                    // AlertDialog returns its buttons only after show(), so the listeners are
                    // attached at this point.
                    val positiveButton: Button = alert.getButton(AlertDialog.BUTTON_POSITIVE)
                    positiveButton.onClick(BazaarClickListener(activity))
                    val negativeButton: Button = alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                    // The lambda posts the same 200 ms splash hiding used on the no-update path.
                    negativeButton.onClick(CancelDialogListener(force, activity, alert) {
                        Handler().postDelayed(HideSplashRunnable(this@MainActivity), 200)
                    })
                }
            }
        })




        // A token that is null or empty sends the user to IntroActivity.
        // overridePendingTransition(0, 0) suppresses the exit animation. In this branch
        // delayedSetup and tabIcons are never set.
        if (UserPref.getInstance().token == null || UserPref.getInstance().token.isEmpty()) {
            finish()
            overridePendingTransition(0, 0)
            val intent = Intent(this, IntroActivity::class.java)
            startActivity(intent)
        } else {

            // The runnable must be assigned before scheduleDelayedSetup reads it on the next line.
            delayedSetup = Runnable {

                val fragments: MutableList<Fragment> = ArrayList()
                fragments.add(drugFragment)
                fragments.add(searchFragment)
                fragments.add(mapFragment)
                fragments.add(userFragment)
                fragments.add(ticketFragment)
                main_container.disableScroll(true)
                main_container.adapter = FragmentTabAdapter(
                    supportFragmentManager,
                    fragments
                )
                // The pager opens on home directly, without selectTab, so previousPage and the
                // icons are left unchanged.
                main_container.currentItem = 2
                // After 3 s the offscreen limit is 5, which with five pages keeps every container
                // alive.
                Handler().postDelayed(PagerLimitRunnable(main_container),3000)

            }
            scheduleDelayedSetup(this)

            // The slot order must match the tab indices that selectTab uses.
            tabIcons[0] = findViewById<ImageView>(R.id.drug)
            tabIcons[1] = findViewById<ImageView>(R.id.search)
            tabIcons[2] = findViewById<ImageView>(R.id.home)
            tabIcons[3] = findViewById<ImageView>(R.id.user)
            tabIcons[4] = findViewById<ImageView>(R.id.copon)


            // Each handler carries its tab index, and TabClickHandler maps that index to a
            // container and a selected icon.
            drug.onClick(TabClickHandler(0, this))
            search.onClick(TabClickHandler(1, this))
            home.onClick(TabClickHandler(2, this))
            findViewById<ImageView>(R.id.user).onClick(TabClickHandler(3, this))
            copon.onClick(TabClickHandler(4, this))
        }


        // The version request runs in both branches, even after finish(). The result reaches the
        // versionLiveData observer registered above.
        viewModel.repository.getVersion(1,VersionObserver(viewModel))

    }

    /**
     * Reselecting the current tab empties that tab's child back stack. Choosing another tab jumps
     * without animation, resets all five icons and highlights the chosen one. For example, tapping
     * tab 4 from tab 2 moves the pager to 4 and shows the ticket icon tinted selected_blue.
     */
    fun selectTab(index: Int, currentFragment: Fragment, selectedIconRes: Int) {
        previousPage = main_container.currentItem
        val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new detached View is used; it has no window token.
        inputMethodManager.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
        if (main_container.currentItem == index) {
            // The loop count is read once, so one pop is queued for each entry present at the
            // start.
            for (i in 0 until currentFragment.childFragmentManager.backStackEntryCount)
                currentFragment.childFragmentManager.popBackStack()
            currentFragment.userVisibleHint = false
        } else {
            main_container.setCurrentItem(index, false)
            currentFragment.userVisibleHint = false
            // The drug and profile containers hear that they are shown through onHiddenChanged.
            currentFragment.onHiddenChanged(false)
            tabIcons[0]!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pill))
            tabIcons[1]!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.search))
            tabIcons[2]!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home))
            tabIcons[3]!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.user))
            tabIcons[4]!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ticket))
            // Only tabs 3 and 4 ever receive a tint, so only their filters are cleared.
            tabIcons[3]!!.colorFilter = null
            tabIcons[4]!!.colorFilter = null
            // The user and ticket tabs pass their plain drawables, so a blue tint marks the
            // selection. The other tabs pass a distinct selected drawable and get no tint.
            if (selectedIconRes == R.drawable.ticket || selectedIconRes == R.drawable.user) {
                tabIcons[index]!!.setImageDrawable(ContextCompat.getDrawable(this, selectedIconRes))
                tabIcons[index]!!.setColorFilter(ContextCompat.getColor(this, R.color.selected_blue))
            } else {
                tabIcons[index]!!.setImageDrawable(ContextCompat.getDrawable(this, selectedIconRes))
            }
        }
    }


}
