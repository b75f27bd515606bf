/*
 * When run, sets the pager's offscreen page limit to five.
 */
package com.lannoren.medicobook.ui.main

import com.lannoren.medicobook.view.CustomViewPager

class PagerLimitRunnable(private val pager: CustomViewPager) : Runnable{
    override fun run() {
        pager.offscreenPageLimit = 5
    }
}
