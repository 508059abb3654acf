/*
 * Holds the views of one item_settings_language row: the row's LinearLayout root, a radio button
 * and a name text. bind checks the two child ids in turn and throws naming the first missing one.
 * The root appears twice, as the private rootView returned by getRoot and as the public
 * itemLayout.
 */
package app.binding;

import com.obralix.qrcode.R;

public final class ItemSettingsLanguageBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout itemLayout;

  @androidx.annotation.NonNull
  public final android.widget.RadioButton radioButton;

  @androidx.annotation.NonNull
  public final android.widget.TextView nameText;

  /**
   * Private; only bind calls it, and it passes the same LinearLayout as both rootView and
   * itemLayout.
   */
  private ItemSettingsLanguageBinding(@androidx.annotation.NonNull
  android.widget.LinearLayout rootView,
      @androidx.annotation.NonNull android.widget.LinearLayout itemLayout,
      @androidx.annotation.NonNull android.widget.RadioButton radioButton,
      @androidx.annotation.NonNull android.widget.TextView nameText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.radioButton = radioButton;
    this.nameText = nameText;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemSettingsLanguageBinding inflate(@androidx.annotation.NonNull
  android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; if attachToParent is true, parent must be non-null or addView throws.
    android.view.View root = inflater.inflate(R.layout.item_settings_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemSettingsLanguageBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
    // before any id is checked.
    android.widget.LinearLayout itemLayout = (android.widget.LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.radio_button;
      android.widget.RadioButton radioButton = (android.widget.RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      android.widget.TextView nameText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // itemLayout is passed twice, so getRoot() and itemLayout return the same view.
      return new ItemSettingsLanguageBinding(itemLayout, itemLayout,
          radioButton, nameText);
    }
    // Names the id whose lookup returned null, in its full package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
