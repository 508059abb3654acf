/*
 * Gives typed access to a dialog layout with a LinearLayoutCompat root: a text input, a toolbar
 * container, cancel and confirm labels, a guide text and a title. Either inflate overload builds
 * the tree from the layout resource and passes its root to bind. bind looks up the six children in
 * a fixed order and throws, naming the first one that is missing. The single-argument inflate uses
 * no parent and does not attach, so placing the root is left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.qrcode.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSearchOtherBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot as a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText edtUrl;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final TextView tvContentGuide;

  @NonNull
  public final TextView tvTitle;

  private DialogSearchOtherBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText edtUrl, @NonNull RelativeLayout toolbar,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConfirm,
      @NonNull TextView tvContentGuide, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edtUrl = edtUrl;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContentGuide = tvContentGuide;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root, not parent. Attaching, when
    // asked for, is done by addView below.
    View root = inflater.inflate(R.layout.dialog_search_other, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchOtherBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookup order decides which id is reported. If tv_confirm is absent, edt_url, toolbar and
    // tv_cancel are found first, the break leaves id at R.id.tv_confirm, and the message names
    // that entry.
    missingId: {
      id = R.id.edt_url;
      AppCompatEditText edtUrl = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtUrl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvContentGuide;
      TextView tvContentGuide = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentGuide == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed. The cast throws ClassCastException if the root is
      // not a LinearLayoutCompat.
      return new DialogSearchOtherBinding((LinearLayoutCompat) rootView, edtUrl, toolbar, tvCancel,
          tvConfirm, tvContentGuide, tvTitle);
    }
    // getResourceName gives the package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
