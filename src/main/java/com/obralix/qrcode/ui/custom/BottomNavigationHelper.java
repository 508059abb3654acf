/*
 * Turns off the shifting layout of a bottom navigation bar by setting a private boolean field on
 * its menu view through reflection. It then walks the item views to re-apply each one's checked
 * state and to blank the title of the scan item. The reflective step has its own try block, so a
 * missing or inaccessible field is only logged and the item loop still runs.
 */
package com.obralix.qrcode.ui.custom;

import android.annotation.SuppressLint;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.obralix.qrcode.R;

import java.lang.reflect.Field;

// Helper class to display Navigation Bar
public class BottomNavigationHelper {

    @SuppressLint("RestrictedApi")
    public static void disableShiftingMode(BottomNavigationView view, boolean showTitle) {
        // The first child is cast to the menu view, and the loop casts each of that view's
        // children to an item view, so the bar must have exactly this structure.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            try {
                // getDeclaredField searches only the runtime class and not its superclasses, so
                // the field must be declared on that exact class or NoSuchFieldException is
                // thrown.
                Field field = menuView.getClass().getDeclaredField("mShiftingMode");
                field.setAccessible(true);
                field.setBoolean(menuView, false);
                field.setAccessible(false);
            } catch (NoSuchFieldException | SecurityException | IllegalAccessException | IllegalArgumentException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                // Copies the checked state held in the item's menu data back onto its view after
                // the mode change.
                item.setChecked(item.getItemData().isChecked());
                // Only the item whose id matches the scan entry loses its label; all other titles
                // stay.
                if (item.getId() == R.id.navigation_scan) {
                    item.setTitle("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
