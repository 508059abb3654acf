/*
 * A view pager whose swiping can be switched off and whose page changes and touch hooks swallow
 * exceptions. Each touch hook passes an event to the standard pager only when paging is enabled,
 * the pager has child views, and its adapter is absent or non-empty. Otherwise the hook reports
 * the event as unhandled. A failing setCurrentItem is logged and does not propagate.
 */
package com.obralix.qrcode.ui.custom;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.utility.DebugLog;

public class CustomViewPager extends ViewPager {


    /**
     * Starts as true, so the pager swipes normally until setPagingEnabled(false). The flag gates
     * touch only, and programmatic setCurrentItem calls still change the page.
     */
    private boolean pagingEnabled = true;


    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }

    @Override
    public void setCurrentItem(int item) {
        try {
            // Any exception from the base pager is logged and not rethrown, so callers never see a
            // failed page change.
            super.setCurrentItem(item);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {

        try {
            super.setCurrentItem(item, smoothScroll);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (this.pagingEnabled) {
            try {
                // Example: with an adapter whose count is 0 the condition is false and the event
                // is dropped. With a null adapter and at least one child, the event still reaches
                // the base class.
                if (this.getChildCount() != 0 && (this.getAdapter() == null || this.getAdapter().getCount() != 0)) {
                    return super.onTouchEvent(e);
                } else {
                    return false;
                }
            } catch (Exception e1) {
                // Returning false on an exception tells the framework that this view did not
                // consume the event.
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        if (this.pagingEnabled) {


            try {
                // Same guard as onTouchEvent, so the pager neither intercepts nor handles drags
                // when it has nothing to page through.
                if (this.getChildCount() != 0 && (this.getAdapter() == null || this.getAdapter().getCount() != 0)) {

                    return super.onInterceptTouchEvent(e);
                } else {
                    return false;
                }
            } catch (Exception e1) {
                return false;
            }
        }
        return false;
    }


}
