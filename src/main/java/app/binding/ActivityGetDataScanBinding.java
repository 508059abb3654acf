/*
 * inflate builds the layout unattached, optionally adds it to the parent, and hands the root to
 * bind. bind looks up four children by id and throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.qrcode.R;

/**
 * Binds activity_get_data_scan: the two result containers, the banner container and a progress overlay.
 */
public final class ActivityGetDataScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frExtraFragment;

  @NonNull
  public final FrameLayout frFullFragment;

  /**
   * Bound from the view with id fr_bottom_banner.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * A plain View, so bind does not check its widget type.
   */
  @NonNull
  public final View progressView;

  private ActivityGetDataScanBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frExtraFragment, @NonNull FrameLayout frFullFragment, @NonNull FrameLayout bannerContainer, @NonNull View progressView) {
    this.rootView = rootView;
    this.frExtraFragment = frExtraFragment;
    this.frFullFragment = frFullFragment;
    this.bannerContainer = bannerContainer;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetDataScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetDataScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attach set to false and added by hand, so the returned
    // root is the layout itself, not the parent. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_get_data_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetDataScanBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id. The
    // lookups run in order, so the first missing one is the one reported.
    missingId: {
      id = R.id.fr_extra_fragment;
      FrameLayout frExtraFragment = ViewBindings.findChildViewById(rootView, id);
      if (frExtraFragment == null) {
        break missingId;
      }

      id = R.id.fr_full_fragment;
      FrameLayout frFullFragment = ViewBindings.findChildViewById(rootView, id);
      if (frFullFragment == null) {
        break missingId;
      }

      id = R.id.fr_bottom_banner;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException.
      return new ActivityGetDataScanBinding((FrameLayout) rootView, frExtraFragment, frFullFragment, bannerContainer, progressView);
    }
    // getResourceName returns the full "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
