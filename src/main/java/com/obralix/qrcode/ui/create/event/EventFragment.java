/*
 * Runs the form for creating or editing an event QR code. Text fields collect the title, location
 * and description, and two tappable labels open one shared dialog whose date and time pickers
 * write into beginCalendar or endCalendar, chosen by isBeginPicking. Pressing OK checks that value
 * and copies it into beginTime or endTime. Saving hands the field text, both millisecond values
 * and both label texts to CreatePresenter, which answers through showInputError or onEncodeSaved.
 * fillFields runs inside onCreateView, so a stored event fills the form only if loadEntity ran
 * before the view was created; a stored event also makes saving update that code instead of
 * showing a new one.
 */
package com.obralix.qrcode.ui.create.event;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.qrcode.R;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.data.models.qr.QREncode;
import com.obralix.qrcode.data.models.qr.QREvent;
import com.obralix.qrcode.ui.create.BaseCreateFragment;
import com.obralix.qrcode.ui.create.CreateCallback;
import com.obralix.qrcode.ui.create.CreatePresenter;
import com.obralix.qrcode.ui.edit.EditCreatedQRActivity;
import com.obralix.qrcode.ui.main.MainActivity;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.Calendar;

public class EventFragment extends BaseCreateFragment implements CreateCallback {

  @BindView(R.id.iv_save_qr_code) ImageView ivSaveQREncodeEvent;
  @BindView(R.id.tv_begin_time) TextView tvBeginTime;
  @BindView(R.id.tv_end_time) TextView tvEndTime;
  @BindView(R.id.et_title_event) AutoCompleteTextView etTitleEvent;
  @BindView(R.id.et_location_event) AutoCompleteTextView etLocationEvent;
  @BindView(R.id.et_url_event) AutoCompleteTextView etUrlEvent;
  @BindView(R.id.et_description_event) AutoCompleteTextView etDescriptionEvent;

  /**
   * Working copies that the pickers edit; each label tap replaces the matching one with a Calendar
   * set to the current moment.
   */
  private Calendar beginCalendar, endCalendar;
  /**
   * Zero means no time has been accepted yet; okListener skips the ordering check against the
   * other end while that end is still zero.
   */
  private long beginTime = 0L;
  private long endTime = 0L;
  private Context context;
  private Dialog dialog;
  private DatePicker datePicker;
  private TimePicker timePicker;
  private QREvent event;
  private TextView dateOrTimeText;
  /**
   * Never reset in showDialog, so the dialog reopens on whichever picker was showing last; false
   * starts on the time picker.
   */
  private boolean isDateShown = false;
  private CreatePresenter presenter;

  private DatePicker.OnDateChangedListener dateChangedListener = (view, year, monthOfYear, dayOfMonth) -> onDateChanged(view, year, monthOfYear, dayOfMonth);

  private TimePicker.OnTimeChangedListener timeChangedListener = (view, hourOfDay, minute) -> onTimeChanged(view, hourOfDay, minute);
  // true while the picker dialog edits the begin time, false for the end time
  private boolean isBeginPicking = false;

  /**
   * Closes the dialog without copying the calendar into beginTime or endTime; nulling the field
   * makes showDialog build a fresh dialog next time.
   */
  private View.OnClickListener cancelListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if (dialog != null) {
        dialog.dismiss();
        dialog = null;
      }
    }
  };

  private View.OnClickListener okListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if (isBeginPicking) {
        // A time equal to or before now is rejected, the toast is shown, and the early return
        // leaves the dialog open for correction.
        if (beginCalendar.getTimeInMillis() <= System.currentTimeMillis()) {
          UtilsLib.showToast(context, R.string.msg_alert_time_in_the_past);
          return;
        }
        // Begin must be strictly before an accepted end: with end at 09:00, a begin of 09:00 or
        // 10:00 the same day is refused.
        if (endTime != 0 && beginCalendar.getTimeInMillis() >= endTime) {
          UtilsLib.showToast(context, R.string.msg_alert_start_time_greater_than_end_time);
          return;
        }
        beginTime = beginCalendar.getTimeInMillis();
        tvBeginTime.setText(AppUtils.formatDate(getContext(), beginTime) + ", " + AppUtils.formatTime(getContext(), beginTime));
      } else {
        if (endCalendar.getTimeInMillis() <= System.currentTimeMillis()) {
          UtilsLib.showToast(context, R.string.msg_alert_time_in_the_past);
          return;
        }
        // End must be strictly after an accepted begin, so equal times are refused here as well.
        if (beginTime != 0 && endCalendar.getTimeInMillis() <= beginTime) {
          UtilsLib.showToast(context, R.string.msg_alert_end_time_less_than_start_time);
          return;
        }
        endTime = endCalendar.getTimeInMillis();
        tvEndTime.setText(AppUtils.formatDate(getContext(), endTime) + ", " + AppUtils.formatTime(getContext(), endTime));
      }
      // Only reached after the checks pass, so failed input never closes the dialog.
      if (dialog != null) {
        dialog.dismiss();
        dialog = null;
      }
    }
  };

  private View.OnClickListener toggleListener = (view) -> onToggleView(view);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.subview_create_event, container, false);
    // Stored before the presenter is built; the listeners and showInputError use this field for
    // toasts.
    context = getContext();
    ButterKnife.bind(this, root);
    presenter = new CreatePresenter(context);
    presenter.attachView(this);
    fillFields();
    return root;
  }

  /**
   * Copies the stored event into the fields and millisecond values; that way later OK checks
   * compare against the loaded times. A formatting failure is logged and leaves the labels
   * unchanged.
   */
  public void fillFields() {
    if (event != null) {
      etTitleEvent.setText(event.getTitle() == null ? "" : event.getTitle());
      etDescriptionEvent.setText(event.getDescription() == null ? "" : event.getDescription());
      etLocationEvent.setText(event.getLocation() == null ? "" : event.getLocation());
      beginTime = event.getStart();
      endTime = event.getEnd();
      try {
        tvBeginTime.setText(AppUtils.formatDate(getContext(), beginTime) + ", " + AppUtils.formatTime(getContext(), beginTime));
        tvEndTime.setText(AppUtils.formatDate(getContext(), endTime) + ", " + AppUtils.formatTime(getContext(), endTime));
      } catch (Exception e) {
        DebugLog.loge(Log.getStackTraceString(e));
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    etTitleEvent.requestFocus();
  }

  /**
   * The flag and calendar must be set before showDialog, because refreshPicker reads both; the
   * picker starts from now, not from the begin time already accepted.
   */
  @OnClick(R.id.tv_begin_time) void showBeginTimePicker() {
    isBeginPicking = true;
    beginCalendar = Calendar.getInstance();
    showDialog();
  }

  @OnClick(R.id.tv_end_time) void showEndTimePicker() {
    isBeginPicking = false;
    endCalendar = Calendar.getInstance();
    showDialog();
  }

  @OnClick(R.id.iv_save_qr_code) void createQREncodeEvent() {

    String title = etTitleEvent.getText().toString();
    String location = etLocationEvent.getText().toString();
    String description = etDescriptionEvent.getText().toString();
    // These locals shadow the fields, so the presenter gets the millisecond fields through this.
    // and the label texts through the locals.
    String endTime = tvEndTime.getText().toString();
    String beginTime = tvBeginTime.getText().toString();

    presenter.createEvent(title, location, description, this.beginTime, this.endTime, beginTime, endTime);
  }

  /**
   * Inside the edit activity the screen closes; inside MainActivity the create fragment's child
   * back stack is popped instead.
   */
  @OnClick(R.id.view_back_create) void backEventCreate() {
    if (getContext() instanceof EditCreatedQRActivity) {
      closeScreen();
    } else if (getContext() instanceof MainActivity) {
      ((MainActivity) getContext()).getCreateFragment().getChildFragmentManager().popBackStack();
    }
  }

  @Override public void loadEntity(QRCodeEntity entity) {
    super.loadEntity(entity);

    // Other entity types, or a missing event, leave the event field as it was.
    if (entity != null && entity.getType().equals("QR_EVENT") && entity.getQrEvent() != null) {
      this.event = entity.getQrEvent();
    }
  }

  @Override
  public void clearErrors() {
    etTitleEvent.setError(null);
    etLocationEvent.setError(null);
    etDescriptionEvent.setError(null);
    super.clearErrors();
  }

  /**
   * The dialog and its layout are built only when none exists; a dialog left from an earlier
   * opening is reused and its listeners are reattached.
   */
  public void showDialog() {
    if (dialog == null) {
      dialog = new Dialog(getActivity());
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View dialogView = inflater.inflate(R.layout.dialog_calender_view, null);
      // The no-title feature has to be requested before setContentView, or Android throws.
      dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(dialogView);
      AppUtils.setViewSize(getActivity(), dialogView, 90, -1);
    }

    timePicker = (TimePicker) dialog.findViewById(R.id.time_picker);
    datePicker = (DatePicker) dialog.findViewById(R.id.date_picker);
    dateOrTimeText = (TextView) dialog.findViewById(R.id.tv_date_or_time);
    TextView ok = (TextView) dialog.findViewById(R.id.tv_ok_picker);
    TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel_picker);
    // Runs before the pickers are reset, so the header shows the fresh calendar, which still holds
    // the current moment.
    refreshPicker();

    Calendar cal = Calendar.getInstance();
    // The date picker is reset to today each time. Its listener fires only on a user change, so
    // the calendar keeps today's date until one is picked.
    datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), dateChangedListener);
    timePicker.setOnTimeChangedListener(timeChangedListener);
    timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
    dateOrTimeText.setOnClickListener(toggleListener);
    cancel.setOnClickListener(cancelListener);

    ok.setOnClickListener(okListener);
    dialog.show();
  }

  /**
   * DatePicker months are zero-based like Calendar.MONTH (January is 0), so the values go in
   * unchanged.
   */
  private void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    if (isBeginPicking) {
      beginCalendar.set(Calendar.YEAR, year);
      beginCalendar.set(Calendar.MONTH, monthOfYear);
      beginCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    } else {
      endCalendar.set(Calendar.YEAR, year);
      endCalendar.set(Calendar.MONTH, monthOfYear);
      endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }
  }

  /**
   * Seconds are zeroed so a picked time lands exactly on the minute.
   */
  private void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
    if (isBeginPicking) {
      beginCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
      beginCalendar.set(Calendar.MINUTE, minute);
      beginCalendar.set(Calendar.SECOND, 0);
    } else {
      endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
      endCalendar.set(Calendar.MINUTE, minute);
      endCalendar.set(Calendar.SECOND, 0);
    }
  }

  private void onToggleView(View v) {
    isDateShown = !isDateShown;
    refreshPicker();
  }

  // switches between the date and time picker; the header shows the other part
  private void refreshPicker() {
    if (isDateShown) {
      dateOrTimeText.setText(isBeginPicking ? AppUtils.formatTime(getContext(), beginCalendar.getTimeInMillis()) : AppUtils.formatTime(getContext(), endCalendar.getTimeInMillis()));
      timePicker.setVisibility(View.GONE);
      datePicker.setVisibility(View.VISIBLE);
    } else {
      dateOrTimeText.setText(isBeginPicking ? AppUtils.formatDate(getContext(), beginCalendar.getTimeInMillis()) : AppUtils.formatDate(getContext(), endCalendar.getTimeInMillis()));
      timePicker.setVisibility(View.VISIBLE);
      datePicker.setVisibility(View.GONE);
    }
  }

  @Override public void showInputError(String errorKey) {
    // The keys come from the presenter's checks; an unknown key does nothing. Only the title error
    // also opens the keyboard.
    switch (errorKey) {
      case "TITLE_EVENT":
        etTitleEvent.requestFocus();
        UtilsLib.showKeyboard(context, etTitleEvent);
        etTitleEvent.setError(getString(R.string.error_title_event));
        break;

      case "LOCATION_EVENT":
        etLocationEvent.requestFocus();
        etLocationEvent.setError(getString(R.string.error_location_event));
        break;

      case "DESCRIPTION_EVENT":
        etDescriptionEvent.requestFocus();
        etDescriptionEvent.setError(getString(R.string.error_input_description_event));
        break;

      case "BEGIN_EVENT":
        UtilsLib.showToast(context, getString(R.string.lbl_validate_begin_time));
        break;

      case "END_EVENT":
        UtilsLib.showToast(context, getString(R.string.lbl_validate_end_time));
        break;
    }
  }

  @Override public void onEncodeSaved(QREncode encode) {
    // A loaded event means editing, so the existing code is updated; otherwise the new code is
    // shown. Either way the screen then closes.
    if (event != null) {
      updateQRCode(encode);
    } else {
      AppUtils.showCreatedQR(context, encode);
    }
    closeScreen();
  }
}
