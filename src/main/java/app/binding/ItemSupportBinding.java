/*
 * Holds typed references to the views of one item_support layout: a MaterialCardView, a QR icon, a
 * checked icon and a title. inflate builds the layout and passes it to bind, and bind can also be
 * called directly on an existing view tree. bind looks up the four ids in a fixed order and throws
 * naming the first one it cannot find. On success the root is exposed through getRoot as a
 * ConstraintLayout.
 */
package app.binding;

import com.obralix.qrcode.R;

public final class ItemSupportBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView checkedIcon;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView qrIcon;

  @androidx.annotation.NonNull
  public final com.google.android.material.card.MaterialCardView supportCard;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleText;

  /**
   * Private, so instances only come from bind after all four lookups returned non-null views.
   */
  private ItemSupportBinding(@androidx.annotation.NonNull
  androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.AppCompatImageView checkedIcon,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.AppCompatImageView qrIcon,
      @androidx.annotation.NonNull
      com.google.android.material.card.MaterialCardView supportCard,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.AppCompatTextView titleText) {
    this.rootView = rootView;
    this.checkedIcon = checkedIcon;
    this.qrIcon = qrIcon;
    this.supportCard = supportCard;
    this.titleText = titleText;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemSupportBinding inflate(@androidx.annotation.NonNull
  android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; the branch below attaches it when
    // asked.
    android.view.View root = inflater.inflate(R.layout.item_support, parent, false);
    // Passing attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemSupportBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Records the id being looked up so the exception after the block can name it.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with both iv_checked and tvTitle missing, the
      // message names iv_checked.
      id = R.id.iv_checked;
      androidx.appcompat.widget.AppCompatImageView checkedIcon = (androidx.appcompat.widget.AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkedIcon == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      androidx.appcompat.widget.AppCompatImageView qrIcon = (androidx.appcompat.widget.AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (qrIcon == null) {
        break missingId;
      }

      // supportCard is looked up by id under the root, so it is a child card, not the root itself.
      id = R.id.layout_support;
      com.google.android.material.card.MaterialCardView supportCard = (com.google.android.material.card.MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (supportCard == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      androidx.appcompat.widget.AppCompatTextView titleText = (androidx.appcompat.widget.AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all four lookups, so a root of another
      // type fails with ClassCastException at this point.
      return new ItemSupportBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          checkedIcon, qrIcon, supportCard, titleText);
    }
    // The full resource name of the last assigned id goes into the message, e.g.
    // "<package>:id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
