/*
 * Binds a row view that already exists, keeping a guideline, an image, a title and the root as
 * typed fields after looking each child up by id. Lookups go guideline, then ivOpenBrowser, then
 * title, and the first null stops binding with a NullPointerException that names the failed id.
 * There is no inflate method, so the root comes from the caller and must be a ConstraintLayout.
 * layout and getRoot both hand back that root.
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

public final class ChildOpenBrowserBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which satisfies ViewBinding by returning the
   * bound row's top view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivOpenBrowser;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout layout;

  private ChildOpenBrowserBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivOpenBrowser, @NonNull TextView title,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivOpenBrowser = ivOpenBrowser;
    this.title = title;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildOpenBrowserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any null lookup breaks to the throw after this block, so the return inside runs only once
    // all three children were found.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // This id comes from com.obralix.qrcode.R, while guideline and title use the imported
      // com.utility.R.
      id = com.obralix.qrcode.R.id.ivOpenBrowser;
      AppCompatImageView ivOpenBrowser = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpenBrowser == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Here the cast comes after every lookup, so a root that is not a ConstraintLayout is
      // rejected with ClassCastException only once all children were found. layout is the same
      // object as rootView.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Arguments follow this constructor's order, in which title comes before layout.
      return new ChildOpenBrowserBinding((ConstraintLayout) rootView, guideline, ivOpenBrowser,
          title, layout);
    }
    // Resolves the failed id to its resource name, so a missing ivOpenBrowser, for example, shows
    // up by name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
