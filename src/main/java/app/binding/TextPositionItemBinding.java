/*
 * Binds view_item_text_position, a RelativeLayout root holding one text view. inflate creates the
 * tree from the layout and delegates to bind. bind finds the text view by id and wraps it, or
 * throws a NullPointerException naming tvPosition when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.obralix.qrcode.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextPositionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView positionText;

  private TextPositionItemBinding(@NonNull final RelativeLayout rootView,
      @NonNull final AppCompatTextView positionText) {
    this.rootView = rootView;
    this.positionText = positionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPositionItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflation never attaches; the root joins parent only through addView below. A true
    // attachToParent with a null parent throws there.
    final View root = inflater.inflate(R.layout.view_item_text_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPositionItemBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.tvPosition;
      // The search covers views below rootView, not the root itself. A match of another class
      // throws ClassCastException at this cast.
      final AppCompatTextView positionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new TextPositionItemBinding((RelativeLayout) rootView, positionText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
