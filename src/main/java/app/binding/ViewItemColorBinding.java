/*
 * Binds one color swatch from the view_item_color layout: a FrameLayout root holding a
 * ShapeableImageView and a selection icon. The frameLayout field is the root itself, taken by
 * cast, so bind looks up only the two image views. A missing image view makes bind throw with its
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.imageview.ShapeableImageView;
import com.obralix.qrcode.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewItemColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, because bind assigns it from the root; it offers the root as a
   * public field.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ShapeableImageView ivColor;

  @NonNull
  public final AppCompatImageView ivColorSelected;

  private ViewItemColorBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull ShapeableImageView ivColor, @NonNull AppCompatImageView ivColorSelected) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.ivColor = ivColor;
    this.ivColorSelected = ivColorSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemColorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-FrameLayout root throws ClassCastException
      // before any missing-view check can run.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // ivColor is tried before ivColorSelected, so a tree lacking both reports ivColor.
      id = R.id.ivColor;
      ShapeableImageView ivColor = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.ivColorSelected;
      AppCompatImageView ivColorSelected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivColorSelected == null) {
        break missingId;
      }

      // rootView and frameLayout receive the same object.
      return new ViewItemColorBinding((FrameLayout) rootView, frameLayout, ivColor,
          ivColorSelected);
    }
    // Reached only through a break, with id set to the first image view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
