/*
 * Binds an existing view tree whose ConstraintLayout root holds a guideline, an image view and a
 * text view. The root is exposed twice, as rootView and as contentLayout. Only bind is offered, so
 * callers pass a root they already hold. Lookups run in the order guideline, icon, title; the
 * first missing one ends the block and is reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.utility.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The guideline and title ids come from com.utility.R, while the icon id comes from
 * com.obralix.qrcode.R. All three must resolve inside the same view tree.
 */
public final class ViewChildAddToContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView addToContactIcon;

  /**
   * Same object as rootView: both are set from the one root passed to bind.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  private ViewChildAddToContactBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Guideline guideline, @NonNull final AppCompatImageView addToContactIcon,
      @NonNull final ConstraintLayout contentLayout, @NonNull final TextView titleText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.addToContactIcon = addToContactIcon;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChildAddToContactBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      final Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.obralix.qrcode.R.id.ivAddToContact;
      final AppCompatImageView addToContactIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (addToContactIcon == null) {
        break missingId;
      }

      // The content layout is the root itself, so it is cast rather than looked up;
      // findChildViewById searches only below the root and would not return it. A root of another
      // type throws ClassCastException here, before the title lookup.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ViewChildAddToContactBinding((ConstraintLayout) rootView, guideline,
          addToContactIcon, contentLayout, titleText);
    }
    // The failed id may come from either resource class. getResourceName resolves it through the
    // root's Resources, so the message names whichever lookup failed.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
