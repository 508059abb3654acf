/*
 * Maps the views of the fragment_create_barcode layout onto typed fields, so callers can reach the
 * input field, the clear icon, the radio buttons, their containers and the toggle layout without
 * repeated id lookups. An instance comes either from inflate, which builds the layout and passes
 * its root to bind, or from bind directly with a root that is already inflated. bind resolves each
 * id in a fixed order and builds the object only after all of them are found. The first missing id
 * aborts with a NullPointerException naming that id's resource. Every field is final and is set
 * once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;
import com.obralix.qrcode2023.ui.custom.ToggleButtonGroupTableLayout;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot; the rest of the API
 * is the public view fields and the two static factories.
 */
public final class CreateBarcodeBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout. bind casts the incoming root to this type, so a root
   * of another class throws ClassCastException before any instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every other public field, this is never null in a constructed instance, because bind
   * breaks out before construction if the lookup returns null.
   */
  @NonNull
  public final CustomAutoCompleteTextView etInputText;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatRadioButton rdAztec;

  @NonNull
  public final AppCompatRadioButton rdCode128;

  @NonNull
  public final AppCompatRadioButton rdCode39;

  @NonNull
  public final AppCompatRadioButton rdCode93;

  @NonNull
  public final AppCompatRadioButton rdCodeBar;

  @NonNull
  public final AppCompatRadioButton rdDataMatrix;

  @NonNull
  public final AppCompatRadioButton rdEAN13;

  @NonNull
  public final AppCompatRadioButton rdEAN8;

  /**
   * The five container fields are required exactly like the buttons: if any one of their ids is
   * absent, bind fails.
   */
  @NonNull
  public final LinearLayoutCompat rdGroup1;

  @NonNull
  public final LinearLayoutCompat rdGroup2;

  @NonNull
  public final LinearLayoutCompat rdGroup3;

  @NonNull
  public final LinearLayoutCompat rdGroup4;

  @NonNull
  public final LinearLayoutCompat rdGroup5;

  @NonNull
  public final AppCompatRadioButton rdITF;

  @NonNull
  public final AppCompatRadioButton rdPDF417;

  @NonNull
  public final AppCompatRadioButton rdQrCode;

  @NonNull
  public final AppCompatRadioButton rdUPCA;

  @NonNull
  public final AppCompatRadioButton rdUPCE;

  /**
   * Looked up last in bind, so it is reported missing only when every earlier id was found.
   */
  @NonNull
  public final ToggleButtonGroupTableLayout toggleButton;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor itself checks nothing.
   */
  private CreateBarcodeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomAutoCompleteTextView etInputText, @NonNull AppCompatImageView ivClear,
      @NonNull AppCompatRadioButton rdAztec, @NonNull AppCompatRadioButton rdCode128,
      @NonNull AppCompatRadioButton rdCode39, @NonNull AppCompatRadioButton rdCode93,
      @NonNull AppCompatRadioButton rdCodeBar, @NonNull AppCompatRadioButton rdDataMatrix,
      @NonNull AppCompatRadioButton rdEAN13, @NonNull AppCompatRadioButton rdEAN8,
      @NonNull LinearLayoutCompat rdGroup1, @NonNull LinearLayoutCompat rdGroup2,
      @NonNull LinearLayoutCompat rdGroup3, @NonNull LinearLayoutCompat rdGroup4,
      @NonNull LinearLayoutCompat rdGroup5, @NonNull AppCompatRadioButton rdITF,
      @NonNull AppCompatRadioButton rdPDF417, @NonNull AppCompatRadioButton rdQrCode,
      @NonNull AppCompatRadioButton rdUPCA, @NonNull AppCompatRadioButton rdUPCE,
      @NonNull ToggleButtonGroupTableLayout toggleButton) {
    this.rootView = rootView;
    this.etInputText = etInputText;
    this.ivClear = ivClear;
    this.rdAztec = rdAztec;
    this.rdCode128 = rdCode128;
    this.rdCode39 = rdCode39;
    this.rdCode93 = rdCode93;
    this.rdCodeBar = rdCodeBar;
    this.rdDataMatrix = rdDataMatrix;
    this.rdEAN13 = rdEAN13;
    this.rdEAN8 = rdEAN8;
    this.rdGroup1 = rdGroup1;
    this.rdGroup2 = rdGroup2;
    this.rdGroup3 = rdGroup3;
    this.rdGroup4 = rdGroup4;
    this.rdGroup5 = rdGroup5;
    this.rdITF = rdITF;
    this.rdPDF417 = rdPDF417;
    this.rdQrCode = rdQrCode;
    this.rdUPCA = rdUPCA;
    this.rdUPCE = rdUPCE;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that bind received or that inflate created.
    return rootView;
  }

  @NonNull
  public static CreateBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent is used only to derive layout parameters for
    // the root, and attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_create_barcode, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly. With
      // attachToParent false, a null parent is allowed and the root comes back unattached.
      parent.addView(root);
    }
    // bind runs after the root has been attached, so a missing id throws while the root already
    // sits inside parent.
    return bind(root);
  }

  @NonNull
  public static CreateBarcodeBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved. When a lookup fails, the break leaves it set to that
    // id, and the code after the block turns it into the message.
    int id;
    // Labeled block used as a single failure exit. Each null result breaks out and skips the
    // return, so control reaches the throw only when some view is missing.
    missingId: {
      id = R.id.et_input_text;
      // findChildViewById searches the root's children and returns null when no descendant has the
      // id. Assigning the result to a typed local casts it, so a view of the wrong class here
      // throws ClassCastException instead of breaking out.
      CustomAutoCompleteTextView etInputText = ViewBindings.findChildViewById(rootView, id);
      if (etInputText == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rdAztec;
      AppCompatRadioButton rdAztec = ViewBindings.findChildViewById(rootView, id);
      if (rdAztec == null) {
        break missingId;
      }

      id = R.id.rdCode128;
      AppCompatRadioButton rdCode128 = ViewBindings.findChildViewById(rootView, id);
      if (rdCode128 == null) {
        break missingId;
      }

      id = R.id.rdCode39;
      AppCompatRadioButton rdCode39 = ViewBindings.findChildViewById(rootView, id);
      if (rdCode39 == null) {
        break missingId;
      }

      id = R.id.rdCode93;
      AppCompatRadioButton rdCode93 = ViewBindings.findChildViewById(rootView, id);
      if (rdCode93 == null) {
        break missingId;
      }

      id = R.id.rdCodeBar;
      AppCompatRadioButton rdCodeBar = ViewBindings.findChildViewById(rootView, id);
      if (rdCodeBar == null) {
        break missingId;
      }

      id = R.id.rdDataMatrix;
      AppCompatRadioButton rdDataMatrix = ViewBindings.findChildViewById(rootView, id);
      if (rdDataMatrix == null) {
        break missingId;
      }

      id = R.id.rdEAN13;
      AppCompatRadioButton rdEAN13 = ViewBindings.findChildViewById(rootView, id);
      if (rdEAN13 == null) {
        break missingId;
      }

      id = R.id.rdEAN8;
      AppCompatRadioButton rdEAN8 = ViewBindings.findChildViewById(rootView, id);
      if (rdEAN8 == null) {
        break missingId;
      }

      id = R.id.rdGroup1;
      LinearLayoutCompat rdGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (rdGroup1 == null) {
        break missingId;
      }

      id = R.id.rdGroup2;
      LinearLayoutCompat rdGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (rdGroup2 == null) {
        break missingId;
      }

      id = R.id.rdGroup3;
      LinearLayoutCompat rdGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (rdGroup3 == null) {
        break missingId;
      }

      id = R.id.rdGroup4;
      LinearLayoutCompat rdGroup4 = ViewBindings.findChildViewById(rootView, id);
      if (rdGroup4 == null) {
        break missingId;
      }

      id = R.id.rdGroup5;
      LinearLayoutCompat rdGroup5 = ViewBindings.findChildViewById(rootView, id);
      if (rdGroup5 == null) {
        break missingId;
      }

      id = R.id.rdITF;
      AppCompatRadioButton rdITF = ViewBindings.findChildViewById(rootView, id);
      if (rdITF == null) {
        break missingId;
      }

      id = R.id.rdPDF417;
      AppCompatRadioButton rdPDF417 = ViewBindings.findChildViewById(rootView, id);
      if (rdPDF417 == null) {
        break missingId;
      }

      id = R.id.rdQrCode;
      AppCompatRadioButton rdQrCode = ViewBindings.findChildViewById(rootView, id);
      if (rdQrCode == null) {
        break missingId;
      }

      id = R.id.rdUPCA;
      AppCompatRadioButton rdUPCA = ViewBindings.findChildViewById(rootView, id);
      if (rdUPCA == null) {
        break missingId;
      }

      id = R.id.rdUPCE;
      AppCompatRadioButton rdUPCE = ViewBindings.findChildViewById(rootView, id);
      if (rdUPCE == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ToggleButtonGroupTableLayout toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded. The cast requires the layout root to be a
      // LinearLayout.
      return new CreateBarcodeBinding((LinearLayout) rootView, etInputText, ivClear, rdAztec,
          rdCode128, rdCode39, rdCode93, rdCodeBar, rdDataMatrix, rdEAN13, rdEAN8, rdGroup1,
          rdGroup2, rdGroup3, rdGroup4, rdGroup5, rdITF, rdPDF417, rdQrCode, rdUPCA, rdUPCE,
          toggleButton);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a layout
    // lacking iv_clear yields a name ending in id/iv_clear.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding is built, so a partially filled instance never escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
