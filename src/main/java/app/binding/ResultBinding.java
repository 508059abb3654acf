/*
 * Binds the five image buttons of the action bar by looking up a fixed ID array in a loop rather
 * than one labelled block per view. The array order decides which constructor argument each view
 * becomes. The ID list and the final constructor call must therefore change together.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

/**
 * Binds the bottom action bar of a created-code screen: save, favourite, share, default action, edit.
 */
public final class ResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView saveButton;

  @NonNull
  public final AppCompatImageView favoriteButton;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final AppCompatImageView defaultButton;

  @NonNull
  public final AppCompatImageView editButton;

  private ResultBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView saveButton,
      @NonNull AppCompatImageView favoriteButton, @NonNull AppCompatImageView shareButton,
      @NonNull AppCompatImageView defaultButton, @NonNull AppCompatImageView editButton) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.favoriteButton = favoriteButton;
    this.shareButton = shareButton;
    this.defaultButton = defaultButton;
    this.editButton = editButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultBinding bind(@NonNull View rootView) {
    // Index 0 is save, 1 favourite, 2 share, 3 default and 4 edit, matching the constructor's
    // parameter order.
    int[] ids = {R.id.ivSaveResult, R.id.ivFavoriteResult, R.id.ivShareResult, R.id.ivDefaultResult,
        R.id.ivEditResult};
    AppCompatImageView[] views = new AppCompatImageView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // The first absent ID ends the loop; for example, a missing ivShareResult throws at i = 2
      // before the default and edit buttons are looked up.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ResultBinding((LinearLayout) rootView, views[0], views[1], views[2], views[3],
        views[4]);
  }
}
