/*
 * Binds an existing result-actions row whose LinearLayout root holds four LinearLayoutCompat
 * groups (add note, copy, favorite and share) alongside four icons and two text views. No inflate
 * method exists, so the caller must give bind a root that is already inflated. bind resolves all
 * ten children in a fixed order and fails on the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.qrcode.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ResultActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the layout must define icFavorite as a TextView or subclass.
   * Otherwise the generic result of findChildViewById fails with ClassCastException when assigned
   * in bind.
   */
  @NonNull
  public final TextView icFavorite;

  @NonNull
  public final AppCompatImageView ivAddNote;

  @NonNull
  public final AppCompatImageView ivCopy;

  @NonNull
  public final AppCompatImageView ivFavorites;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final LinearLayoutCompat llViewAddNote;

  @NonNull
  public final LinearLayoutCompat llViewCopy;

  @NonNull
  public final LinearLayoutCompat llViewFavorite;

  @NonNull
  public final LinearLayoutCompat llViewShare;

  @NonNull
  public final TextView tvAddNote;

  private ResultActionsBinding(@NonNull LinearLayout rootView, @NonNull TextView icFavorite,
      @NonNull AppCompatImageView ivAddNote, @NonNull AppCompatImageView ivCopy,
      @NonNull AppCompatImageView ivFavorites, @NonNull AppCompatImageView ivShare,
      @NonNull LinearLayoutCompat llViewAddNote, @NonNull LinearLayoutCompat llViewCopy,
      @NonNull LinearLayoutCompat llViewFavorite, @NonNull LinearLayoutCompat llViewShare,
      @NonNull TextView tvAddNote) {
    this.rootView = rootView;
    this.icFavorite = icFavorite;
    this.ivAddNote = ivAddNote;
    this.ivCopy = ivCopy;
    this.ivFavorites = ivFavorites;
    this.ivShare = ivShare;
    this.llViewAddNote = llViewAddNote;
    this.llViewCopy = llViewCopy;
    this.llViewFavorite = llViewFavorite;
    this.llViewShare = llViewShare;
    this.tvAddNote = tvAddNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultActionsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so when any of the ten lookups returns null the break reaches
    // the throw with that id. For example, with ivShare missing, icFavorite through ivFavorites
    // succeed and the message names ivShare.
    int id;
    missingId: {
      id = R.id.icFavorite;
      TextView icFavorite = ViewBindings.findChildViewById(rootView, id);
      if (icFavorite == null) {
        break missingId;
      }

      id = R.id.ivAddNote;
      AppCompatImageView ivAddNote = ViewBindings.findChildViewById(rootView, id);
      if (ivAddNote == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      AppCompatImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivFavorites;
      AppCompatImageView ivFavorites = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorites == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // The four container lookups come after the icons, so a layout missing both an icon and a
      // container reports the icon.
      id = R.id.llViewAddNote;
      LinearLayoutCompat llViewAddNote = ViewBindings.findChildViewById(rootView, id);
      if (llViewAddNote == null) {
        break missingId;
      }

      id = R.id.llViewCopy;
      LinearLayoutCompat llViewCopy = ViewBindings.findChildViewById(rootView, id);
      if (llViewCopy == null) {
        break missingId;
      }

      id = R.id.llViewFavorite;
      LinearLayoutCompat llViewFavorite = ViewBindings.findChildViewById(rootView, id);
      if (llViewFavorite == null) {
        break missingId;
      }

      id = R.id.llViewShare;
      LinearLayoutCompat llViewShare = ViewBindings.findChildViewById(rootView, id);
      if (llViewShare == null) {
        break missingId;
      }

      id = R.id.tvAddNote;
      TextView tvAddNote = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNote == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; the constructor stores the eleven
      // references unchanged.
      return new ResultActionsBinding((LinearLayout) rootView, icFavorite, ivAddNote, ivCopy,
          ivFavorites, ivShare, llViewAddNote, llViewCopy, llViewFavorite, llViewShare, tvAddNote);
    }
    // getResourceName converts the int id back to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
