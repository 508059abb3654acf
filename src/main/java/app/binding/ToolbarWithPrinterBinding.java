/*
 * Wraps an existing toolbar tree whose root is an AppBarLayout, giving typed access to the back
 * and printer icons, the toolbar and its title. It has only bind and no inflate, so a caller must
 * already hold the root view. bind checks four children in order and throws on the first missing
 * one.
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
 * Unlike the other bindings here, there is no inflate; an instance can be made only by calling
 * bind on a view the caller already has.
 */
public final class ToolbarWithPrinterBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivPrinter;

  @NonNull
  public final QRToolbar toolbar;

  @NonNull
  public final QRToolbarTitle tvTitleScreen;

  private ToolbarWithPrinterBinding(@NonNull AppBarLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivPrinter,
      @NonNull QRToolbar toolbar, @NonNull QRToolbarTitle tvTitleScreen) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivPrinter = ivPrinter;
    this.toolbar = toolbar;
    this.tvTitleScreen = tvTitleScreen;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithPrinterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Checked first, so a tree missing ivBack is reported as such even when other children are
      // also absent.
      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPrinter;
      AppCompatImageView ivPrinter = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPrinter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      QRToolbar toolbar = (QRToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      QRToolbarTitle tvTitleScreen = (QRToolbarTitle) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleScreen == null) {
        break missingId;
      }

      // Requires the given view to be an AppBarLayout, since it is cast without a check.
      return new ToolbarWithPrinterBinding((AppBarLayout) rootView, ivBack, ivPrinter, toolbar,
          tvTitleScreen);
    }
    // Names the first absent child, for example id/ivPrinter when only the back icon was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
