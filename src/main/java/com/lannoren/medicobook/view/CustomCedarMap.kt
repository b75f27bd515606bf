package com.lannoren.medicobook.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.cedarstudios.cedarmapssdk.MapView

/**
 * The CedarMaps map view for maps placed inside scrolling forms: while a finger is on the map, the
 * parents (scroll view, pager) do not take the gesture, so dragging moves the map.
 */
class CustomCedarMap(context: Context, attrs: AttributeSet?) : MapView(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
