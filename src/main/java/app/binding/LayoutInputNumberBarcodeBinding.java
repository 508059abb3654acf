/*
 * Holds typed references to the views of layout_input_number_barcode: an edit text for a number
 * and two text views named cancel and search. Besides the usual inflate with a parent, a
 * one-argument inflate builds the layout with no parent at all. Both inflate paths finish in bind,
 * which checks the three ids in order and throws naming the first missing one.
 */
package app.binding;

import com.obralix.qrcode.R;

public final class LayoutInputNumberBarcodeBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatEditText inputNumber;

  @androidx.annotation.NonNull
  public final android.widget.TextView cancelText;

  @androidx.annotation.NonNull
  public final android.widget.TextView searchText;

  /**
   * Private; bind calls it only once all three views have been found.
   */
  private LayoutInputNumberBarcodeBinding(@androidx.annotation.NonNull
  androidx.appcompat.widget.LinearLayoutCompat rootView,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.AppCompatEditText inputNumber,
      @androidx.annotation.NonNull android.widget.TextView cancelText,
      @androidx.annotation.NonNull android.widget.TextView searchText) {
    this.rootView = rootView;
    this.inputNumber = inputNumber;
    this.cancelText = cancelText;
    this.searchText = searchText;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for callers without a parent view group.
   */
  @androidx.annotation.NonNull
  public static LayoutInputNumberBarcodeBinding inflate(@androidx.annotation.NonNull
  android.view.LayoutInflater inflater) {
    // With a null parent and false, the inflater has no parent to build layout params from, so the
    // returned root is unattached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static LayoutInputNumberBarcodeBinding inflate(@androidx.annotation.NonNull
  android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching; parent, if given, only shapes the layout params.
    android.view.View root = inflater.inflate(R.layout.layout_input_number_barcode, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException; the
    // one-argument overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static LayoutInputNumberBarcodeBinding bind(@androidx.annotation.NonNull
  android.view.View rootView) {
    // Tracks the id under lookup so the exception after the block reports the right view.
    int id;
    missingId: {
      // With several ids missing, only the first in this order is reported: etInputNumber, then
      // tvCancel, then tvSearch.
      id = R.id.etInputNumber;
      androidx.appcompat.widget.AppCompatEditText inputNumber = (androidx.appcompat.widget.AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputNumber == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      android.widget.TextView cancelText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      android.widget.TextView searchText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Root is cast last, so a root that is not a LinearLayoutCompat fails with
      // ClassCastException only after all three children were found.
      return new LayoutInputNumberBarcodeBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView,
          inputNumber, cancelText, searchText);
    }
    // Uses the full resource name of the last assigned id, e.g. "<package>:id/tvSearch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
