/*
 * inflate builds layout_messenger unattached and adds it to the parent only on request. bind then
 * finds five children in layout order and throws for the first one missing. Only the
 * three-argument inflate exists, so callers must supply a parent and an attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds layout_messenger: phone number and message inputs, each with a clear icon, and a cancel button.
 */
public final class LayoutMessengerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomAutoCompleteTextView etPhoneNumber;

  /**
   * Bound from iv_clear1, which comes right after et_phone_number in the lookup order.
   */
  @NonNull
  public final AppCompatImageView ivClear1;

  @NonNull
  public final CustomAutoCompleteTextView etInputText;

  /**
   * Bound from iv_clear2, which comes right after et_input_text in the lookup order.
   */
  @NonNull
  public final AppCompatImageView ivClear2;

  @NonNull
  public final AppCompatButton btnCancel;

  private LayoutMessengerBinding(@NonNull LinearLayout rootView,
      @NonNull CustomAutoCompleteTextView etPhoneNumber, @NonNull AppCompatImageView ivClear1,
      @NonNull CustomAutoCompleteTextView etInputText, @NonNull AppCompatImageView ivClear2,
      @NonNull AppCompatButton btnCancel) {
    this.rootView = rootView;
    this.etPhoneNumber = etPhoneNumber;
    this.ivClear1 = ivClear1;
    this.etInputText = etInputText;
    this.ivClear2 = ivClear2;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the binding's root is the layout itself, never the
    // parent.
    View root = inflater.inflate(R.layout.layout_messenger, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessengerBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is et_phone_number, iv_clear1, et_input_text, iv_clear2, btn_cancel. A
    // failed lookup breaks out with id still naming that view, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.et_phone_number;
      CustomAutoCompleteTextView etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_clear1;
      AppCompatImageView ivClear1 = ViewBindings.findChildViewById(rootView, id);
      if (ivClear1 == null) {
        break missingId;
      }

      id = R.id.et_input_text;
      CustomAutoCompleteTextView etInputText = ViewBindings.findChildViewById(rootView, id);
      if (etInputText == null) {
        break missingId;
      }

      id = R.id.iv_clear2;
      AppCompatImageView ivClear2 = ViewBindings.findChildViewById(rootView, id);
      if (ivClear2 == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutMessengerBinding((LinearLayout) rootView, etPhoneNumber, ivClear1,
          etInputText, ivClear2, btnCancel);
    }
    // getResourceName gives the full "package:type/entry" name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
