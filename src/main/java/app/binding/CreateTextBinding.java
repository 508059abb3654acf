/*
 * Gives typed access to the fragment_create_text layout: a ScrollView root with one
 * CustomAutoCompleteTextView input and one clear icon. inflate creates the views and delegates to
 * bind, which checks that both children exist before building the holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CreateTextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomAutoCompleteTextView etInputText;

  @NonNull
  public final AppCompatImageView ivClear1;

  private CreateTextBinding(@NonNull ScrollView rootView,
      @NonNull CustomAutoCompleteTextView etInputText, @NonNull AppCompatImageView ivClear1) {
    this.rootView = rootView;
    this.etInputText = etInputText;
    this.ivClear1 = ivClear1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. When attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_create_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateTextBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception below names whichever id failed first; et_input_text
    // is checked before iv_clear1.
    int id;
    missingId: {
      id = R.id.et_input_text;
      CustomAutoCompleteTextView etInputText = ViewBindings.findChildViewById(rootView, id);
      if (etInputText == null) {
        break missingId;
      }

      id = R.id.iv_clear1;
      AppCompatImageView ivClear1 = ViewBindings.findChildViewById(rootView, id);
      if (ivClear1 == null) {
        break missingId;
      }

      return new CreateTextBinding((ScrollView) rootView, etInputText, ivClear1);
    }
    // Only reached through a break. getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
