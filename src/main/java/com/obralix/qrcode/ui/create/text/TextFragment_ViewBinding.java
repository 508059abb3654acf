/*
 * Wires TextFragment's four view fields to the views in its inflated layout and routes edits and
 * clicks to the fragment's methods. The views that get listeners are kept so that unbind can
 * detach those listeners again. The constructor must run before the fragment touches its views;
 * unbind reverses the binding once and throws on a second call.
 */
package com.obralix.qrcode.ui.create.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class TextFragment_ViewBinding implements Unbinder {
  private TextFragment target;

  private View viewEtInputText;

  private TextWatcher viewEtInputTextTextWatcher;

  private View viewIvSaveQrCode;

  private View viewViewBackCreate;

  public TextFragment_ViewBinding(final TextFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this ID, so a missing
    // view shows up at binding time.
    view = Utils.findRequiredView(source, R.id.et_input_text, "field 'etInputText' and method 'changeNumberText'");
    target.etInputText = Utils.castView(view, R.id.et_input_text, "field 'etInputText'", AutoCompleteTextView.class);
    viewEtInputText = view;
    // Only onTextChanged forwards to changeNumberText; the before and after callbacks are left
    // empty.
    viewEtInputTextTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.changeNumberText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtInputTextTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQRText' and method 'createQREncodeText'");
    target.ivSaveQRText = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQRText'", ImageView.class);
    viewIvSaveQrCode = view;
    // DebouncingOnClickListener suppresses a click that comes in right after another click, so a
    // quick repeat tap does not send a second encode request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createQREncodeText();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back_create, "field 'viewBackCreate' and method 'backTextCreate'");
    target.viewBackCreate = Utils.castView(view, R.id.view_back_create, "field 'viewBackCreate'", ViewGroup.class);
    viewViewBackCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backTextCreate();
      }
    });
    target.tvNumberText = Utils.findRequiredViewAsType(source, R.id.tv_number_text, "field 'tvNumberText'", TextView.class);
  }

  @Override
  public void unbind() {
    TextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw the exception above.
    this.target = null;

    target.etInputText = null;
    target.ivSaveQRText = null;
    target.viewBackCreate = null;
    target.tvNumberText = null;

    ((TextView) viewEtInputText).removeTextChangedListener(viewEtInputTextTextWatcher);
    viewEtInputTextTextWatcher = null;
    viewEtInputText = null;
    viewIvSaveQrCode.setOnClickListener(null);
    viewIvSaveQrCode = null;
    viewViewBackCreate.setOnClickListener(null);
    viewViewBackCreate = null;
  }
}
