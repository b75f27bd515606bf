/*
 * Click callback for one tab icon. It holds a tab index and calls selectTab with that tab's
 * container and selected icon. Tabs 3 and 4 pass their plain icons, which selectTab then tints.
 * Other indices do nothing.
 */
package com.lannoren.medicobook.ui.main

import android.view.View
import com.lannoren.medicobook.R

class TabClickHandler(private val index: Int, private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        when(index) {
            0 -> activity.selectTab(0, activity.drugFragment, R.drawable.drug_selected)
            1 -> activity.selectTab(1, activity.searchFragment, R.drawable.search_selected)
            2 -> activity.selectTab(2, activity.mapFragment, R.drawable.home_selected)
            3 -> activity.selectTab(3, activity.userFragment, R.drawable.user)
            4 -> activity.selectTab(4, activity.ticketFragment, R.drawable.ticket)
        }
    }
}
