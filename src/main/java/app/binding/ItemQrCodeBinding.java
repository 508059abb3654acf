/*
 * Binds the item_qr_code layout, whose LinearLayoutCompat root holds a check box, a divider, two
 * image views and three text views. inflate creates the root detached, adds it to the parent when
 * requested and passes it to bind. bind resolves the seven children in order and throws, naming
 * the first absent ID. The private constructor leaves bind as the only source of instances.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.qrcode.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CheckBox chkItem;

  /**
   * Kept as a plain View, so bind accepts any view type under this ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivQr;

  @NonNull
  public final AppCompatTextView tvNote;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemQrCodeBinding(@NonNull LinearLayoutCompat rootView, @NonNull CheckBox chkItem,
      @NonNull View divider, @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivQr,
      @NonNull AppCompatTextView tvNote, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.chkItem = chkItem;
    this.divider = divider;
    this.ivMore = ivMore;
    this.ivQr = ivQr;
    this.tvNote = tvNote;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root take layout parameters from
    // the parent while staying unattached.
    View root = inflater.inflate(R.layout.item_qr_code, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first failure ends the block. With iv_qr missing, id is
    // R.id.iv_qr and the three text views after it are never searched.
    missingId: {
      id = R.id.chk_item;
      CheckBox chkItem = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (chkItem == null) {
        break missingId;
      }

      id = R.id.divider;
      // There is no cast here, matching the plain View type of the divider field.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      AppCompatImageView ivQr = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.tv_note;
      AppCompatTextView tvNote = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ItemQrCodeBinding((LinearLayoutCompat) rootView, chkItem, divider, ivMore, ivQr,
          tvNote, tvTime, tvTitle);
    }
    // Reached only via a break; id holds whichever of the seven IDs was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
