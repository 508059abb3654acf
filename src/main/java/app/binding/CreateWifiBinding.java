/*
 * Binds the fragment_create_wifi layout, whose root is a ScrollView, to typed fields for the SSID
 * and password inputs, their two clear icons, the password row, and a radio group with three
 * buttons. inflate creates the tree and passes the root to bind. bind resolves the nine children
 * in declaration order and throws on the first one it cannot find. The finished binding holds only
 * these references, each set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;

public final class CreateWifiBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomAutoCompleteTextView etPassWord;

  @NonNull
  public final CustomAutoCompleteTextView etSSID;

  @NonNull
  public final AppCompatImageView ivClear1;

  @NonNull
  public final AppCompatImageView ivClear2;

  /**
   * Bound from ll_password, a LinearLayoutCompat separate from the etPassWord input itself.
   */
  @NonNull
  public final LinearLayoutCompat llPassWord;

  /**
   * The group and its three buttons are each looked up from the root; bind checks that every id
   * exists somewhere under rootView, not that the buttons sit inside rdGroup.
   */
  @NonNull
  public final RadioGroup rdGroup;

  @NonNull
  public final AppCompatRadioButton rdNone;

  @NonNull
  public final AppCompatRadioButton rdWEP;

  @NonNull
  public final AppCompatRadioButton rdWPAWPA2;

  private CreateWifiBinding(@NonNull ScrollView rootView,
      @NonNull CustomAutoCompleteTextView etPassWord,
      @NonNull CustomAutoCompleteTextView etSSID, @NonNull AppCompatImageView ivClear1,
      @NonNull AppCompatImageView ivClear2, @NonNull LinearLayoutCompat llPassWord,
      @NonNull RadioGroup rdGroup, @NonNull AppCompatRadioButton rdNone,
      @NonNull AppCompatRadioButton rdWEP, @NonNull AppCompatRadioButton rdWPAWPA2) {
    this.rootView = rootView;
    this.etPassWord = etPassWord;
    this.etSSID = etSSID;
    this.ivClear1 = ivClear1;
    this.ivClear2 = ivClear2;
    this.llPassWord = llPassWord;
    this.rdGroup = rdGroup;
    this.rdNone = rdNone;
    this.rdWEP = rdWEP;
    this.rdWPAWPA2 = rdWPAWPA2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params here; adding to it happens on the next step and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateWifiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Because id is set before each lookup, a break leaves it naming the failed one. For example,
    // a layout without rdWEP reaches the throw with id equal to R.id.rdWEP, and rdWPAWPA2 is never
    // searched.
    missingId: {
      id = R.id.etPassWord;
      CustomAutoCompleteTextView etPassWord = ViewBindings.findChildViewById(rootView, id);
      if (etPassWord == null) {
        break missingId;
      }

      id = R.id.etSSID;
      CustomAutoCompleteTextView etSSID = ViewBindings.findChildViewById(rootView, id);
      if (etSSID == null) {
        break missingId;
      }

      // iv_clear1 and iv_clear2 are searched only under this root, so the same id names in other
      // layouts resolve independently.
      id = R.id.iv_clear1;
      AppCompatImageView ivClear1 = ViewBindings.findChildViewById(rootView, id);
      if (ivClear1 == null) {
        break missingId;
      }

      id = R.id.iv_clear2;
      AppCompatImageView ivClear2 = ViewBindings.findChildViewById(rootView, id);
      if (ivClear2 == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayoutCompat llPassWord = ViewBindings.findChildViewById(rootView, id);
      if (llPassWord == null) {
        break missingId;
      }

      id = R.id.rdGroup;
      RadioGroup rdGroup = ViewBindings.findChildViewById(rootView, id);
      if (rdGroup == null) {
        break missingId;
      }

      id = R.id.rdNone;
      AppCompatRadioButton rdNone = ViewBindings.findChildViewById(rootView, id);
      if (rdNone == null) {
        break missingId;
      }

      id = R.id.rdWEP;
      AppCompatRadioButton rdWEP = ViewBindings.findChildViewById(rootView, id);
      if (rdWEP == null) {
        break missingId;
      }

      id = R.id.rdWPAWPA2;
      AppCompatRadioButton rdWPAWPA2 = ViewBindings.findChildViewById(rootView, id);
      if (rdWPAWPA2 == null) {
        break missingId;
      }

      // The ScrollView cast is the last step, so a root of another type throws ClassCastException
      // only after all nine lookups have passed.
      return new CreateWifiBinding((ScrollView) rootView, etPassWord, etSSID, ivClear1, ivClear2,
          llPassWord, rdGroup, rdNone, rdWEP, rdWPAWPA2);
    }
    // The message carries the resource name of whichever id failed, resolved through rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
