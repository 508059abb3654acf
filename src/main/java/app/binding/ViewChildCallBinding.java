/*
 * Binds the call action row by finding the icon and then the title under the ConstraintLayout
 * root. The first one missing is reported by resource name in a NullPointerException. The root is
 * available through getRoot and also as rootViewCall.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

/**
 * Binds an included action row: an icon and a title on a ConstraintLayout root.
 */
public final class ViewChildCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootViewCall;

  @NonNull
  public final AppCompatImageView ivCall;

  @NonNull
  public final TextView title;

  private ViewChildCallBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivCall,
      @NonNull TextView title) {
    this.rootView = rootView;
    // rootViewCall is an alias of rootView, not a separate child view.
    this.rootViewCall = rootView;
    this.ivCall = ivCall;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChildCallBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the message after the block names the child that
    // failed.
    int id;
    missingId: {
      id = R.id.ivCall;
      AppCompatImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewChildCallBinding((ConstraintLayout) rootView, ivCall, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
