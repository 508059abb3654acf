/*
 * Binds the frame_setting_view_layout layout: a RelativeLayout root with a single QRRecyclerView.
 * inflate creates the tree and bind checks that the recycler exists before returning the binding,
 * or throws with its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obralix.qrcode.R;
import com.obralix.qrcode_theme.view.QRRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameSettingViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QRRecyclerView recyclerViewFrame;

  private FrameSettingViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull QRRecyclerView recyclerViewFrame) {
    this.rootView = rootView;
    this.recyclerViewFrame = recyclerViewFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameSettingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the root is attached below only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.frame_setting_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameSettingViewLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // With one required child, this is the only id that can appear in the exception.
      id = R.id.recyclerViewFrame;
      QRRecyclerView recyclerViewFrame = (QRRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFrame == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, since it is cast here without a check.
      return new FrameSettingViewLayoutBinding((RelativeLayout) rootView,
          recyclerViewFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
