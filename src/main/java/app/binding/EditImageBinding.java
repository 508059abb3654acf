/*
 * Binds a RelativeLayout root holding a FrameLayout content area and an AppCompatImageView:
 * inflate loads the edit-image layout, and bind finds both children by id before constructing,
 * throwing with the missing id's name if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.obralix.qrcode.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final AppCompatImageView qrResultImage;

  private EditImageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameContent, @NonNull AppCompatImageView qrResultImage) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.qrResultImage = qrResultImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_edit_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The frame is looked up first, so when both views are missing the error names
      // frameContentViewEditImageQR.
      id = R.id.frameContentViewEditImageQR;
      FrameLayout frameContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.ivQRResult;
      AppCompatImageView qrResultImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrResultImage == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new EditImageBinding((RelativeLayout) rootView, frameContent, qrResultImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
