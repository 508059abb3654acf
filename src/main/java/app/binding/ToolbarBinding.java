/*
 * Binds an existing view tree whose root is an AppBarLayout, giving typed access to two image
 * views, a custom toolbar and a custom title view. There is no inflate method here, so callers
 * must already hold the root and pass it to bind. bind searches for the four ids in a fixed order.
 * It either returns the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.obralix.qrcode.R;
import com.obralix.qrcode_theme.view.QRToolbar;
import com.obralix.qrcode_theme.view.QRToolbarTitle;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through bind; all fields are set once in the private constructor.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView saveButton;

  @NonNull
  public final QRToolbar qrToolbar;

  @NonNull
  public final QRToolbarTitle titleView;

  private ToolbarBinding(@NonNull final AppBarLayout rootView,
      @NonNull final AppCompatImageView backButton, @NonNull final AppCompatImageView saveButton,
      @NonNull final QRToolbar qrToolbar, @NonNull final QRToolbarTitle titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.qrToolbar = qrToolbar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull final View rootView) {
    int id;
    // id is reassigned before each lookup so the exit path reports the right one. If ivBack and
    // ivSave are found but toolbar is not, tvTitleScreen is never searched and the message names
    // toolbar.
    missingId: {
      id = R.id.ivBack;
      final AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivSave;
      final AppCompatImageView saveButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final QRToolbar qrToolbar = (QRToolbar) ViewBindings.findChildViewById(rootView, id);
      if (qrToolbar == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      final QRToolbarTitle titleView = (QRToolbarTitle) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root itself must be an AppBarLayout, or this cast throws ClassCastException.
      return new ToolbarBinding((AppBarLayout) rootView, backButton, saveButton, qrToolbar, titleView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
