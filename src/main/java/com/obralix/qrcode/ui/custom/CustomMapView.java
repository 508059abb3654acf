/*
 * A map view that, while a touch is in progress on it, asks a parent to stop intercepting touch
 * events, so an enclosing layout does not take drags meant for the map. The request goes to a
 * parent set with setViewParent when there is one, and otherwise to the direct parent. The map's
 * own intercept result is returned unchanged.
 */
package com.obralix.qrcode.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.google.android.gms.maps.MapView;

public class CustomMapView extends MapView {
    /**
     * Optional target for intercept requests; while it is null, getParent() is used.
     */
    private ViewParent viewParent;

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewParent(ViewParent viewParent) {
        this.viewParent = viewParent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Only down and up are handled; any other action, such as move or cancel, leaves the last
        // request in effect.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Disallow the parent to intercept touch events.
                if (viewParent == null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                else
                    viewParent.requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                // Allow the parent to intercept touch events.
                if (viewParent == null)
                    getParent().requestDisallowInterceptTouchEvent(false);
                else
                    viewParent.requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Handle MapView's touch events.
        return super.onInterceptTouchEvent(ev);
    }

}
