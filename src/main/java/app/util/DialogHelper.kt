/*
 * Builds and shows the app's modal dialogs. Most are a MaterialDialog wrapping an inflated custom
 * layout, with a transparent window background and a small corner radius; their buttons are wired
 * to caller callbacks and then dismiss. The search-engine, design-edit and URL dialogs read and
 * write the shared BaseApplication.preferences. The search-engine dialog hands its last option to
 * the private URL-input dialog, which saves and calls back only when its input is valid. The time
 * and date pickers use the platform pickers and change the caller's Calendar in place.
 */
package app.util

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.binding.DialogSearchOtherBinding
import app.qr.QrCodeHelper
import app.qrcode2.getChildViews
import app.qrcode2.hide
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode_theme.tracking.Tracker
import java.util.Calendar

object DialogHelper {

    /**
     * Edits or creates a note. An empty note is treated as a new note, so the delete action is
     * hidden. Confirm sends the trimmed text to actionUpdate. Delete closes this dialog and opens
     * a delete confirmation, which calls onDelete only if the user confirms.
     */
    fun showNoteDialog(activity: Activity, note: String = "", titleId: Int = R.string.lbl_add_note, actionUpdate: (String) -> Unit, onDelete: (() -> Unit)? = null) {
        val viewNote = activity.layoutInflater.inflate(R.layout.dialog_add_note, null)
        val dialogNote = MaterialDialog(activity).customView(null, viewNote, false, true, false)
        dialogNote.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogNote.cornerRadius(null, R.dimen.spacing_small)

        val edtNote = dialogNote.findViewById<AppCompatEditText>(R.id.edt_note)
        val tvCancel = dialogNote.findViewById<AppCompatTextView>(R.id.tv_cancel)
        val tvConfirm = dialogNote.findViewById<AppCompatTextView>(R.id.tv_confirm)
        val edtDelete = dialogNote.findViewById<AppCompatTextView>(R.id.tv_delete)
        val tvTitle: AppCompatTextView = dialogNote.findViewById(R.id.tv_title)
        tvTitle.text = activity.getString(titleId)
        edtNote.setText(note)
        // Puts the cursor after the existing text, so a prefilled note of 5 characters gets the
        // cursor at index 5.
        edtNote.setSelection(note.length)

        if (note.isEmpty()) {
            edtDelete.hide()
        }

        tvConfirm.setOnClickListener {
            val noteNew = edtNote.text.toString().trim()
            // Input made only of spaces trims to empty, so it is rejected with a toast and the
            // dialog stays open.
            if (noteNew.isEmpty()) {
                showToast(activity, activity.getString(R.string.lbl_please_enter_note))
                return@setOnClickListener
            }
            actionUpdate.invoke(noteNew)
            dialogNote.dismiss()

        }
        edtDelete.setOnClickListener {
            // The note dialog is dismissed before the confirmation is shown. If the user cancels
            // the confirmation, nothing calls onDelete and the note dialog does not come back.
            dialogNote.dismiss()
            showDeleteDialog(activity, R.string.lbl_delete_note, R.string.lbl_do_you_delete_note, R.string.lbl_delete, { _, _ ->
                onDelete?.invoke()
            })
        }

        // Focusing the field before asking the input method to show lets the keyboard open on the
        // note field together with the dialog.
        edtNote.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edtNote, InputMethodManager.SHOW_IMPLICIT)

        tvCancel.setOnClickListener {
            dialogNote.dismiss()
        }
        dialogNote.show()
    }

    /**
     * Confirm calls listener with which = 1, and cancel calls cancelListener with which = 2, each
     * before the dialog is dismissed. A listener that branches on which must use these values. A
     * confirmTextId of 0 keeps the layout's own confirm label.
     */
    fun showConfirmDialog(activity: Activity, titleId: Int, messageId: Int, confirmTextId: Int = 0, listener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener? = null) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_confirm, null)
        val dialog = MaterialDialog(activity).customView(null, view, false, true, false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.cornerRadius(null, R.dimen.spacing_small)
        val tvTitle: AppCompatTextView = dialog.findViewById(R.id.tv_title)
        val tvContent: AppCompatTextView = dialog.findViewById(R.id.tv_content)
        val tvCancel: AppCompatTextView = dialog.findViewById(R.id.tv_cancel)
        val tvConfirm: AppCompatTextView = dialog.findViewById(R.id.tv_confirm)

        tvTitle.setText(titleId)
        tvContent.setText(messageId)
        if (confirmTextId != 0) tvConfirm.setText(confirmTextId)

        tvConfirm.setOnClickListener {
            listener?.onClick(dialog, 1)
            dialog.dismiss()
        }

        tvCancel.setOnClickListener {
            cancelListener?.onClick(dialog, 2)
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Wired the same way as showConfirmDialog (1 for confirm, 2 for cancel, 0 keeps the label),
     * but it inflates the delete layout.
     */
    fun showDeleteDialog(activity: Activity, titleId: Int, messageId: Int, confirmTextId: Int = 0, listener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener? = null) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_delete, null)
        val dialog = MaterialDialog(activity).customView(null, view, false, true, false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.cornerRadius(null, R.dimen.spacing_small)
        val tvTitle: AppCompatTextView = dialog.findViewById(R.id.tv_title)
        val tvContent: AppCompatTextView = dialog.findViewById(R.id.tv_content)
        val tvCancel: AppCompatTextView = dialog.findViewById(R.id.tv_cancel)
        val tvConfirm: AppCompatTextView = dialog.findViewById(R.id.tv_confirm)

        tvTitle.setText(titleId)
        tvContent.setText(messageId)
        if (confirmTextId != 0) tvConfirm.setText(confirmTextId)

        tvConfirm.setOnClickListener {
            listener?.onClick(dialog, 1)
            dialog.dismiss()
        }

        tvCancel.setOnClickListener {
            cancelListener?.onClick(dialog, 2)
            dialog.dismiss()
        }

        dialog.show()
    }

    fun showExplainDialog(activity: Activity) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_explain, null)
        val dialog = MaterialDialog(activity).customView(null, view, false, true, false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.cornerRadius(null, R.dimen.spacing_small)
        val explain: AppCompatTextView = dialog.findViewById(R.id.tv_explain)
        // Each line pairs a permission name with its localized explanation. The text ends with a
        // newline after the location entry.
        explain.text =
            "- Camera: " + activity.getString(R.string.lbl_explain_camera) +
                    "\n- WRITE_EXTERNAL_STORAGE: " + activity.getString(R.string.lbl_explain_storage) +
                    "\n- WRITE_CALENDAR: " + activity.getString(R.string.lbl_explain_calendar) +
                    "\n- CALL_PHONE: " + activity.getString(R.string.lbl_explain_phone) +
                    "\n- WRITE_CONTACTS: " + activity.getString(R.string.lbl_explain_write_contact) +
                    "\n- READ_CONTACT: " + activity.getString(R.string.lbl_explain_read_contact) +
                    "\n- GET_ACCOUNTS: " + activity.getString(R.string.lbl_explain_get_account) +
                    "\n- ACCESS_FINE_LOCATION: " + activity.getString(R.string.lbl_explain_location) + "\n"

        // Looked up as a nullable View, so a layout without this id simply leaves the dialog with
        // no close button.
        val tvCancel: View? = dialog.findViewById(R.id.tv_confirm)
        tvCancel?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    fun showFeedbackSuccessDialog(activity: Activity) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_feedback_success, null)
        val dialog = MaterialDialog(activity).customView(null, view, false, true, false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.cornerRadius(null, R.dimen.spacing_small)
        val btnOk = dialog.findViewById<View>(R.id.btn_ok)
        btnOk?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Lets the user pick a search engine by index. The last radio button means a custom URL.
     * Tapping it opens the URL dialog and closes this one. Tapping any other button only marks it,
     * and confirm then saves and reports the index.
     */
    fun showSearchEngineDialog(activity: Activity, callback: (Int) -> Unit) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_search_engine, null)
        val dialog = MaterialDialog(activity).customView(null, view, false, true, false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.cornerRadius(null, R.dimen.spacing_small)
        val rgEngine = dialog.findViewById<RadioGroup>(R.id.rg_engine)
        val listButton = arrayListOf<RadioButton>()
        rgEngine.getChildViews().forEach {
            listButton.add(it as RadioButton)
        }
        // Starts from the saved engine index, which must fall within the radio buttons, because it
        // indexes listButton directly.
        var currentId = BaseApplication.preferences.getSearchEngine()
        rgEngine.check(listButton[currentId].id)
        listButton.forEach { button ->
            button.setOnClickListener {
                currentId = listButton.indexOfFirst { it.id == button.id }
                // With four buttons, only index 3 counts as the custom option.
                val isOtherRb = currentId == listButton.size - 1
                if (isOtherRb) {
                    // The engine is saved and callback runs only if the URL dialog confirms.
                    // Cancelling it leaves the saved engine as it was and sends no callback.
                    showUrlInputDialog(activity, currentId) {
                        callback.invoke(currentId)
                    }
                    dialog.dismiss()
                }
            }
        }

        val tvConfirm: View? = dialog.findViewById(R.id.tv_confirm)
        tvConfirm?.setOnClickListener {
            // Saves before calling back, so the callback reads the new engine from preferences.
            BaseApplication.preferences.setSearchEngine(currentId)
            callback.invoke(currentId)
            dialog.dismiss()
        }

        val tvCancel: View? = dialog.findViewById(R.id.tv_cancel)
        tvCancel?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Takes a custom search URL and prefills it with the saved one when there is one. The engine
     * index is saved only together with a valid URL, so an invalid URL never selects the custom
     * engine.
     */
    private fun showUrlInputDialog(activity: Activity, engineIndex: Int, callback: () -> Unit) {
        val dialogBinding = DialogSearchOtherBinding.inflate(activity.layoutInflater)
        val dialog = MaterialDialog(activity).customView(null, dialogBinding.root, false, true, false)
        val codeTemplate = activity.getString(R.string.lbl_search_code_temp)
        // The template text is passed twice because the guide string takes it as two format
        // arguments.
        dialogBinding.tvContentGuide.text = activity.getString(R.string.lbl_custom_search_content, codeTemplate, codeTemplate)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.cornerRadius(null, R.dimen.spacing_small)

        val url = BaseApplication.preferences.getSearchOther()
        if (url.isNotEmpty()) {
            dialogBinding.edtUrl.setText(url)
        }

        // Confirm button
        dialogBinding.tvConfirm.setOnClickListener {
            val edtUrl = dialogBinding.edtUrl.text.toString()
            if (edtUrl.isEmpty()) {
                dialogBinding.edtUrl.error = activity.getString(R.string.msg_url_empty)
            } else if (!QrCodeHelper.isCodeUrlTemplate(edtUrl) || edtUrl.indexOf(" ") >= 0) {
                dialogBinding.edtUrl.error = activity.getString(R.string.error_input_url)
            } else {
                // The URL is saved before the engine index, and both are saved before the callback
                // runs.
                BaseApplication.preferences.setSearchOther(edtUrl)
                BaseApplication.preferences.setSearchEngine(engineIndex)
                callback.invoke()
                dialog.dismiss()
            }
        }
        // Cancel button
        dialogBinding.tvCancel.setOnClickListener {
            dialog.dismiss()
        }

        // Show keyboard
        dialogBinding.edtUrl.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(dialogBinding.edtUrl, InputMethodManager.SHOW_IMPLICIT)

        // Show dialog
        dialog.show()
    }

    /**
     * Maps "light" to 0 and "dark" to 1. Any other value, including "semi_dark", maps to 2, so the
     * group needs at least three buttons in that order. A tap reports the matching name at once
     * and closes the dialog; there is no confirm step.
     */
    fun showThemeDialog(activity: Activity, themeType: String, callback: (String) -> Unit) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_theme_style, null)
        val dialog = MaterialDialog(activity).customView(null, view, false, true, false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.cornerRadius(null, R.dimen.spacing_small)
        val rgTheme = dialog.findViewById<RadioGroup>(R.id.rg_theme)
        val listButton = arrayListOf<RadioButton>()
        rgTheme.getChildViews().forEach {
            listButton.add(it as RadioButton)
        }

        val themeStyle = when (themeType) {
            "light" -> 0
            "dark" -> 1
            else -> 2
        }
        var currentThemeStyle = themeStyle
        rgTheme.check(listButton[themeStyle].id)
        listButton.forEach { button ->
            button.setOnClickListener {
                // The index comes from the tapped button's position in the group, not from its
                // view id, so reordering the layout changes which theme each button reports.
                currentThemeStyle = listButton.indexOfFirst { it.id == button.id }

                val currentTheme = when (currentThemeStyle) {
                    0 -> "light"
                    1 -> "dark"
                    else -> "semi_dark"
                }

                callback.invoke(currentTheme)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Opens a 24-hour time picker set to the Calendar's current hour and minute.
     */
    fun showTimePicker(calendarSelect: Calendar, context: Context, callback: (Calendar) -> Unit) {
        val hourOfDay = calendarSelect.get(Calendar.HOUR_OF_DAY)
        val minute = calendarSelect.get(Calendar.MINUTE)

        // The picked time is written into the same Calendar, and seconds and milliseconds are set
        // to zero. For example, 09:15:42.500 picked as 14:30 becomes 14:30:00.000, with the date
        // kept. The caller gets back the same instance it passed in.
        TimePickerDialog(context, TimePickerDialog.OnTimeSetListener { _, hour, mins ->
            calendarSelect.set(Calendar.HOUR_OF_DAY, hour)
            calendarSelect.set(Calendar.MINUTE, mins)
            calendarSelect.set(Calendar.SECOND, 0)
            calendarSelect.set(Calendar.MILLISECOND, 0)
            callback.invoke(calendarSelect)
        }, hourOfDay, minute, true).show()
    }

    /**
     * listData gives the labels for the radio buttons by position, so it needs at least as many
     * entries as the group has buttons. A tap saves the index, logs it, returns that button's
     * label and closes the dialog.
     */
    fun showEditChoiceDialog(activity: Activity, listData: List<String>, callback: (String) -> Unit) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_choose_edit, null)
        val dialog = MaterialDialog(activity).customView(null, view, false, true, false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.cornerRadius(null, R.dimen.spacing_small)
        val rgEdit = dialog.findViewById<RadioGroup>(R.id.rg_edit)
        val listButton = arrayListOf<RadioButton>()
        rgEdit.getChildViews().forEachIndexed { i, view ->
            listButton.add(view as RadioButton)
            view.text = listData[i]
        }
        // The saved design-edit index selects the first checked button and must be a valid
        // position in the group.
        var currentId = BaseApplication.preferences.getDesignEditType()
        rgEdit.check(listButton[currentId].id)
        listButton.forEach { button ->
            button.setOnClickListener {
                currentId = listButton.indexOfFirst { it.id == button.id }
                BaseApplication.preferences.setDesignEditType(currentId)
                // Index 1 logs qr_design_2 and index 2 logs qr_design_3. Every other index, 0
                // included, logs qr_design_1.
                val action = when (currentId) {
                    1 -> "qr_design_2"
                    2 -> "qr_design_3"
                    else -> "qr_design_1"
                }
                Tracker.log("setting_screen", action)
                callback.invoke(listData[currentId])
                dialog.dismiss()
            }
        }
        val tvCancel: View? = dialog.findViewById(R.id.tv_cancel)
        tvCancel?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Opens a date picker starting at calendarSelect's date. Dates before 1 January 1971 can't be
     * chosen.
     */
    fun showDatePicker(calendarSelect: Calendar, context: Context, callback: (Calendar) -> Unit) {
        // The lower limit is taken from the current time and moved to 1971-01-01 00:00:00.000 in
        // the default time zone, so the limit is local midnight.
        val calendarMinDate = Calendar.getInstance()
        calendarMinDate.set(Calendar.YEAR, 1971)
        calendarMinDate.set(Calendar.MONTH, Calendar.JANUARY) // Note: zero based!
        calendarMinDate.set(Calendar.DAY_OF_MONTH, 1)

        calendarMinDate.set(Calendar.HOUR_OF_DAY, 0)
        calendarMinDate.set(Calendar.MINUTE, 0)
        calendarMinDate.set(Calendar.SECOND, 0)
        calendarMinDate.set(Calendar.MILLISECOND, 0)

        // Only day, month and year change, so the time of day in calendarSelect stays as it was.
        // The month arrives zero-based from the picker, the same as Calendar.MONTH, so it needs no
        // shift.
        val datePickerDialog = DatePickerDialog(context, DatePickerDialog.OnDateSetListener { view, year, month, day ->
            calendarSelect.set(Calendar.DAY_OF_MONTH, day)
            calendarSelect.set(Calendar.MONTH, month)
            calendarSelect.set(Calendar.YEAR, year)
            callback.invoke(calendarSelect)
        }, calendarSelect.get(Calendar.YEAR), calendarSelect.get(Calendar.MONTH), calendarSelect.get(Calendar.DAY_OF_MONTH))

        // The limit is set on the picker before show(), so it is in force from the first frame.
        datePickerDialog.datePicker.minDate = calendarMinDate.timeInMillis
        datePickerDialog.show()
    }
}
