/*
 * Binds an already inflated splash view tree to typed fields. bind finds two guidelines, an image
 * and three text views below the given root, and uses the root itself as the container. It
 * constructs the object only when all six ids resolve; the first missing one ends bind with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineAppDetail;

  @NonNull
  public final Guideline guidelineLoading;

  @NonNull
  public final AppCompatImageView ivSplash;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final AppCompatTextView tvLoadingStatus;

  @NonNull
  public final TextView tvSlogan;

  private SplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineAppDetail, @NonNull Guideline guidelineLoading,
      @NonNull AppCompatImageView ivSplash, @NonNull ConstraintLayout container,
      @NonNull TextView tvAppName, @NonNull AppCompatTextView tvLoadingStatus,
      @NonNull TextView tvSlogan) {
    this.rootView = rootView;
    this.guidelineAppDetail = guidelineAppDetail;
    this.guidelineLoading = guidelineLoading;
    this.ivSplash = ivSplash;
    this.container = container;
    this.tvAppName = tvAppName;
    this.tvLoadingStatus = tvLoadingStatus;
    this.tvSlogan = tvSlogan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.gl_app_detail;
      Guideline guidelineAppDetail = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAppDetail == null) {
        break missingId;
      }

      id = R.id.gl_loading;
      Guideline guidelineLoading = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLoading == null) {
        break missingId;
      }

      id = R.id.ivSplash;
      AppCompatImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because findChildViewById searches only below
      // the root. The cast runs before the three text lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException even if one of those ids is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_loading_status;
      AppCompatTextView tvLoadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingStatus == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      return new SplashBinding((ConstraintLayout) rootView, guidelineAppDetail, guidelineLoading,
          ivSplash, container, tvAppName, tvLoadingStatus, tvSlogan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If gl_loading is missing, gl_app_detail has already resolved and the block exits with id set
    // to gl_loading, so the message names that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
