/*
 * A map view that stops a parent from intercepting touches while a finger is down, so pans are not
 * taken by a scrolling container. setViewParent picks another ancestor to receive these requests,
 * in place of the direct parent.
 */
package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import com.google.android.gms.maps.MapView

class CustomMapView(context: Context?, attributeSet: AttributeSet?) : MapView(context!!, attributeSet) {
    private var parentView: ViewParent? = null
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // ev.action is compared without masking, so only ACTION_DOWN and ACTION_UP match. Pointer
        // events fall through.
        when (ev.action) {
            MotionEvent.ACTION_DOWN ->
                if (parentView == null) {
                    this.parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parentView!!.requestDisallowInterceptTouchEvent(true)
                }
            MotionEvent.ACTION_UP ->
                if (parentView == null) {
                    this.parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parentView!!.requestDisallowInterceptTouchEvent(false)
                }
        }
        // The map's own interception logic still decides the return value.
        return super.onInterceptTouchEvent(ev)
    }

    fun setViewParent(viewParent: ViewParent?) {
        parentView = viewParent
    }
}
