/*
 * Binds the root of a send-SMS item, a ConstraintLayout, to its guideline, image and title views.
 * Only bind is offered, so the layout is inflated elsewhere and its root handed in. Each lookup
 * runs in order, and the first missing id ends the block and becomes the name in the thrown
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.utility.R;

public final class SendSmsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivSendSms;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  private SendSmsItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivSendSms, @NonNull ConstraintLayout container,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivSendSms = ivSendSms;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendSmsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Unlike the other two ids, this one is taken from a fully qualified R class rather than the
      // imported one.
      id = com.obralix.qrcode.R.id.ivSendSMS;
      AppCompatImageView ivSendSms = ViewBindings.findChildViewById(rootView, id);
      if (ivSendSms == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root appears both as rootView and as container; a root that is not a ConstraintLayout
      // has already failed the cast above.
      return new SendSmsItemBinding((ConstraintLayout) rootView, guideline, ivSendSms, container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
