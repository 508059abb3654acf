/*
 * Gives typed access to the layout_extra_wifi_result layout, whose LinearLayout root contains
 * three included child layouts. inflate creates the root detached, optionally adds it to a parent
 * and passes it to bind. bind finds each included view by ID and wraps it in its own binding, in
 * the order connect, copy password, more. The one-argument inflate overload inflates with no
 * parent and no attachment.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obralix.qrcode.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExtraWifiResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConnectWifiBinding viewChildConnectWifi;

  /**
   * Typed as PasswordItemBinding and bound from the view with ID view_child_copy_password.
   */
  @NonNull
  public final PasswordItemBinding viewChildCopyPassword;

  @NonNull
  public final ChildMoreBinding viewChildMore;

  private LayoutExtraWifiResultBinding(@NonNull LinearLayout rootView,
      @NonNull ConnectWifiBinding viewChildConnectWifi,
      @NonNull PasswordItemBinding viewChildCopyPassword,
      @NonNull ChildMoreBinding viewChildMore) {
    this.rootView = rootView;
    this.viewChildConnectWifi = viewChildConnectWifi;
    this.viewChildCopyPassword = viewChildCopyPassword;
    this.viewChildMore = viewChildMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtraWifiResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with null and false, the one combination that needs no parent and never calls
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtraWifiResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_extra_wifi_result, parent, false);
    // When true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtraWifiResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_child_connect_wifi;
      View viewChildConnectWifi = ViewBindings.findChildViewById(rootView, id);
      if (viewChildConnectWifi == null) {
        break missingId;
      }
      // Nested binding happens right after each lookup and before the next ID is tried, so an
      // exception from ConnectWifiBinding.bind prevents the later two lookups.
      ConnectWifiBinding binding_viewChildConnectWifi = ConnectWifiBinding.bind(viewChildConnectWifi);

      id = R.id.view_child_copy_password;
      View viewChildCopyPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewChildCopyPassword == null) {
        break missingId;
      }
      PasswordItemBinding binding_viewChildCopyPassword = PasswordItemBinding.bind(viewChildCopyPassword);

      id = R.id.view_child_more;
      View viewChildMore = ViewBindings.findChildViewById(rootView, id);
      if (viewChildMore == null) {
        break missingId;
      }
      ChildMoreBinding binding_viewChildMore = ChildMoreBinding.bind(viewChildMore);

      // Casts the root to LinearLayout; any other root type throws ClassCastException here.
      return new LayoutExtraWifiResultBinding((LinearLayout) rootView,
          binding_viewChildConnectWifi, binding_viewChildCopyPassword, binding_viewChildMore);
    }
    // Reached only by a break; id names the included view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
