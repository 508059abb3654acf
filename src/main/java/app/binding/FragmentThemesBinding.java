/*
 * Binds the theme-selection screen built from fragment_themes, whose root is a QRConstrainView
 * holding an app bar, toolbar, preview, theme list and style row. inflate creates the tree and
 * passes its root to bind, which looks up ten children by id in a fixed order. The constrainView
 * field is the root itself, so it takes no lookup. As in the other bindings, the first missing
 * child stops bind and is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.ThemePreviewView;
import com.obralix.qrcode_theme.view.QRConstrainView;
import com.obralix.qrcode_theme.view.QRContentTextView;
import com.obralix.qrcode_theme.view.QRImageView;
import com.obralix.qrcode_theme.view.QRLineaLayoutBorder8;
import com.obralix.qrcode_theme.view.QRToolbar;
import com.obralix.qrcode_theme.view.QRToolbarTitle;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentThemesBinding implements ViewBinding {
  @NonNull
  private final QRConstrainView rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The same object as rootView, because bind takes it by casting the root; it is public, while
   * rootView is reachable only through getRoot.
   */
  @NonNull
  public final QRConstrainView constrainView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final QRImageView ivBack;

  @NonNull
  public final ThemePreviewView ivPreview;

  @NonNull
  public final QRImageView ivSave;

  @NonNull
  public final QRLineaLayoutBorder8 llThemeStyle;

  @NonNull
  public final RecyclerView rvThemes;

  @NonNull
  public final QRToolbar toolbar;

  @NonNull
  public final QRContentTextView tvThemesStyle;

  @NonNull
  public final QRToolbarTitle tvTitleScreen;

  private FragmentThemesBinding(@NonNull QRConstrainView rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull QRConstrainView constrainView,
      @NonNull AppCompatImageView ivArrow, @NonNull QRImageView ivBack,
      @NonNull ThemePreviewView ivPreview, @NonNull QRImageView ivSave,
      @NonNull QRLineaLayoutBorder8 llThemeStyle, @NonNull RecyclerView rvThemes,
      @NonNull QRToolbar toolbar, @NonNull QRContentTextView tvThemesStyle,
      @NonNull QRToolbarTitle tvTitleScreen) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.constrainView = constrainView;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.ivSave = ivSave;
    this.llThemeStyle = llThemeStyle;
    this.rvThemes = rvThemes;
    this.toolbar = toolbar;
    this.tvThemesStyle = tvThemesStyle;
    this.tvTitleScreen = tvTitleScreen;
  }

  @Override
  @NonNull
  public QRConstrainView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent directly; attachment happens below only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.fragment_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The app bar is checked first, so a tree lacking it reports app_bar_layout even if later
      // views are missing too.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Taken from the root by cast instead of by id, so this step can never fail the null check;
      // a root of another type throws ClassCastException here.
      QRConstrainView constrainView = (QRConstrainView) rootView;

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBack;
      QRImageView ivBack = (QRImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ThemePreviewView ivPreview = (ThemePreviewView) ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivSave;
      QRImageView ivSave = (QRImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.ll_theme_style;
      QRLineaLayoutBorder8 llThemeStyle = (QRLineaLayoutBorder8) ViewBindings.findChildViewById(rootView, id);
      if (llThemeStyle == null) {
        break missingId;
      }

      id = R.id.rv_themes;
      // rvThemes is a plain RecyclerView, unlike the QR-prefixed classes bound in the other
      // lookups; the cast must match the view class in the layout.
      RecyclerView rvThemes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvThemes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      QRToolbar toolbar = (QRToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvThemesStyle;
      QRContentTextView tvThemesStyle = (QRContentTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvThemesStyle == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      QRToolbarTitle tvTitleScreen = (QRToolbarTitle) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleScreen == null) {
        break missingId;
      }

      // rootView and constrainView receive the same object, so both fields refer to one view.
      return new FragmentThemesBinding((QRConstrainView) rootView, appBarLayout, constrainView,
          ivArrow, ivBack, ivPreview, ivSave, llThemeStyle, rvThemes, toolbar, tvThemesStyle,
          tvTitleScreen);
    }
    // Example: when every view up to rv_themes exists but toolbar does not, id is R.id.toolbar and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
