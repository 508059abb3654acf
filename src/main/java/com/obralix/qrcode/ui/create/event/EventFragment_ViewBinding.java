/*
 * Connects EventFragment to its layout. The constructor looks up each view in source, assigns it
 * to the fragment's field, and gives the save, begin time, end time and back views click listeners
 * that call the matching fragment methods. Those four views are kept so unbind can detach their
 * listeners after clearing the fragment's fields.
 */
package com.obralix.qrcode.ui.create.event;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class EventFragment_ViewBinding implements Unbinder {
  private EventFragment target;

  private View saveView;

  private View beginTimeView;

  private View endTimeView;

  private View backView;

  public EventFragment_ViewBinding(final EventFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes ButterKnife throw, and the message names this field and method.
    view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQREncodeEvent' and method 'createQREncodeEvent'");
    target.ivSaveQREncodeEvent = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQREncodeEvent'", ImageView.class);
    saveView = view;
    // ButterKnife's debouncing listener passes on only the first of several rapid clicks, so a
    // double tap saves or opens a picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createQREncodeEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime' and method 'showBeginTimePicker'");
    target.tvBeginTime = Utils.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    beginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBeginTimePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'showEndTimePicker'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEndTimePicker();
      }
    });
    target.etTitleEvent = Utils.findRequiredViewAsType(source, R.id.et_title_event, "field 'etTitleEvent'", AutoCompleteTextView.class);
    target.etLocationEvent = Utils.findRequiredViewAsType(source, R.id.et_location_event, "field 'etLocationEvent'", AutoCompleteTextView.class);
    target.etUrlEvent = Utils.findRequiredViewAsType(source, R.id.et_url_event, "field 'etUrlEvent'", AutoCompleteTextView.class);
    target.etDescriptionEvent = Utils.findRequiredViewAsType(source, R.id.et_description_event, "field 'etDescriptionEvent'", AutoCompleteTextView.class);
    // The back view is bound only for its click method, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.view_back_create, "method 'backEventCreate'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backEventCreate();
      }
    });
  }

  @Override
  public void unbind() {
    EventFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSaveQREncodeEvent = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.etTitleEvent = null;
    target.etLocationEvent = null;
    target.etUrlEvent = null;
    target.etDescriptionEvent = null;

    // Removing the listeners stops the views from holding references to the fragment after
    // unbinding.
    saveView.setOnClickListener(null);
    saveView = null;
    beginTimeView.setOnClickListener(null);
    beginTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
