/*
 * Color picker listener that also reports a position and boolean state.
 */
package app.listener;

import com.skydoves.colorpickerview.listeners.ColorPickerViewListener;

public interface PositionStateListener extends ColorPickerViewListener {
    void onPositionChanged(int position, boolean state);
}
