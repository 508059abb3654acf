/*
 * Binds an already inflated send-MMS item with a ConstraintLayout root. There is no inflate
 * method, so callers must inflate the layout themselves and pass its root to bind. bind resolves a
 * guideline, an image and a title by id and returns the binding once all three exist, with
 * container being the root itself.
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

public final class SendMmsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivSendMms;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  private SendMmsItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivSendMms, @NonNull ConstraintLayout container,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivSendMms = ivSendMms;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendMmsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // guideline and title come from the imported R class, while the image id is read from a
      // fully qualified R class. The three ids are therefore taken from two different resource
      // classes.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.obralix.qrcode.R.id.ivSendMMS;
      AppCompatImageView ivSendMms = ViewBindings.findChildViewById(rootView, id);
      if (ivSendMms == null) {
        break missingId;
      }

      // container is the root cast, not a lookup, so it can never trigger the missing-id path.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SendMmsItemBinding((ConstraintLayout) rootView, guideline, ivSendMms, container,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
