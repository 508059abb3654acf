/*
 * Shows three dialogs. The first is a save/discard alert. The second explains the app's
 * permissions, with a list that depends on Flags.liteFlavor. The third is a language picker drawn
 * by a RadioSelectAdapter, whose selected index is passed to the caller's listener when the
 * dialog's button is pressed. Each method builds its dialog and shows it at once.
 */
package com.obralix.qrcode.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;

import com.afollestad.materialdialogs.b;
import com.obralix.qrcode.Flags;
import com.obralix.qrcode.R;
import com.obralix.qrcode.ui.dialogs.RadioSelectAdapter;
import com.utility.SharedPreference;

import java.util.List;

public class DialogHelper {
    /**
     * Both buttons share one listener, which tells them apart by the which argument:
     * BUTTON_POSITIVE for save and BUTTON_NEGATIVE for discard.
     */
    public static void showDiscardSaveDialog(Context mContext, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.lbl_discard_save_image)
                .setPositiveButton(R.string.lbl_save, listener)
                .setNegativeButton(R.string.lbl_discard, listener)
                .show();
    }

    public static void showPermissionsDialog(Context context, boolean showDialog) {
        // The FIRST_INSTALL_APPS preference is set only when showDialog is true, but the dialog is
        // shown either way.
        if (showDialog) {
            SharedPreference.setBoolean(context, "FIRST_INSTALL_APPS", true);
        }

        // Each description ends with a newline, including the last one.
        StringBuilder permissionDetails = new StringBuilder();
        permissionDetails.append(context.getString(R.string.description_permission_camera)).append("\n");
        permissionDetails.append(context.getString(R.string.description_permission_storage)).append("\n");
        permissionDetails.append(context.getString(R.string.description_permission_calendar)).append("\n");
        permissionDetails.append(context.getString(R.string.description_permission_call_phone)).append("\n");
        permissionDetails.append(context.getString(R.string.description_permission_write_contacts)).append("\n");
        // The lite flavor shows a single location description in place of the read-contacts,
        // accounts and location ones, giving six lines instead of eight.
        if (Flags.liteFlavor) {
            permissionDetails.append(context.getString(R.string.description_permission_location_lite_flavor)).append("\n");
        } else {
            permissionDetails.append(context.getString(R.string.description_permission_read_contact)).append("\n");
            permissionDetails.append(context.getString(R.string.description_permission_get_account)).append("\n");
            permissionDetails.append(context.getString(R.string.description_permission_location)).append("\n");
        }

        // The click callback goes to onDialogButtonClicked, whose body is empty, so pressing the
        // button runs no app code here.
        com.afollestad.materialdialogs.f dialog = new com.afollestad.materialdialogs.f.a(context)
                .a(R.string.lbl_app_permission)
                .b(permissionDetails.toString())
                .c(R.string.lbl_ok_go_it)
                .a((d, which) -> onDialogButtonClicked(d, which))
                .b();
        dialog.show();
    }

    private static void onDialogButtonClicked(com.afollestad.materialdialogs.f dialog, b which) {
    }

    public static void showLanguageDialog(Context context,
                                          List<String> languages,
                                          int currentSelection,
                                          com.afollestad.materialdialogs.f.g listener) {
        // The adapter gets the listener and the current selection so that it can track which row
        // is picked.
        RadioSelectAdapter radioSelectAdapter = new RadioSelectAdapter(context,
                languages, currentSelection, listener);

        com.afollestad.materialdialogs.f selectLanguageDialog = new com.afollestad.materialdialogs.f.a(context)
                .a(R.string.lbl_select_language)
                .a(languages)
                .c(R.string.done)
                .a((d, which) -> onLanguageSelected(listener, radioSelectAdapter, d, which))
                .b();
        // The LinearLayoutManager and the radio adapter are installed after build() and before
        // show(), so their rows are in place when the dialog appears.
        selectLanguageDialog.f().setLayoutManager(new LinearLayoutManager(context));
        selectLanguageDialog.f().setAdapter(radioSelectAdapter);


        // The i() view gets 18dp text. The j() view, which can be null, and the NEGATIVE and
        // POSITIVE action views get 16dp.
        selectLanguageDialog.i().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        if (selectLanguageDialog.j() != null) {
            selectLanguageDialog.j().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        selectLanguageDialog.a(b.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        selectLanguageDialog.a(b.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        selectLanguageDialog.show();
    }

    /**
     * Reports the adapter's selected index through onSelection and passes null for the view and
     * the text, so the callback must rely only on the index.
     */
    private static void onLanguageSelected(com.afollestad.materialdialogs.f.g callback,
                                           RadioSelectAdapter languageAdapter,
                                           com.afollestad.materialdialogs.f d,
                                           b which) {
        callback.onSelection(d, null, languageAdapter.getSelectedIndex(), null);
    }
}
