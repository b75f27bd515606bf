/*
 * Wraps MainActivity.scheduleDelayedSetup as a no-argument lambda that uses the activity from the
 * given RefreshHandler.
 */
package app.ui.main

import com.lannoren.medicobook.ui.main.MainActivity

class MainActivityRefreshAction(val owner: MainActivity.RefreshHandler) : () -> Unit {
    override fun invoke() {
        MainActivity.scheduleDelayedSetup(owner.getMainActivity())
    }
}
