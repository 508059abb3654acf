/*
 * Single-method callback that receives one Point through onChange.
 */
package me.pqpo.smartcropperlib.view;

import android.graphics.Point;

/**
 * 坐标点改变接口
 */
public interface OnChangeCropPointListener {
    void onChange(Point point);
}
