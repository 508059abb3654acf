/*
 * Color picker listener that also reports a ColorEnvelope and whether it is selected.
 */
package app.listener;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorPickerViewListener;

public interface ItemSelectionListener extends ColorPickerViewListener {
    void onItemSelected(ColorEnvelope item, boolean selected);
}
