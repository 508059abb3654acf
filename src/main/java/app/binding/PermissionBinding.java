/*
 * Wraps the camera-permission hint so callers reach its settings button through a field, with the
 * hint container itself serving as the binding root. bind looks only for the button, and reports a
 * missing one by resource name in a NullPointerException. It then casts the passed view to
 * LinearLayoutCompat.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.qrcode.R;

/**
 * Binds the camera-permission hint of the scan screen; its root is the hint container.
 */
public final class PermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llRequestPermission;

  @NonNull
  public final AppCompatTextView btnOpenSettings;

  private PermissionBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatTextView btnOpenSettings) {
    this.rootView = rootView;
    // llRequestPermission is the same object as rootView, because the hint container is the
    // layout's root.
    this.llRequestPermission = rootView;
    this.btnOpenSettings = btnOpenSettings;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the error path can name it.
    int id;
    missingId: {
      id = R.id.btn_open_settings;
      AppCompatTextView btnOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSettings == null) {
        break missingId;
      }

      return new PermissionBinding((LinearLayoutCompat) rootView, btnOpenSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
