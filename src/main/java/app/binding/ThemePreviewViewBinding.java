/*
 * Binds the layout_theme_preview_view layout to ten typed views under a LinearLayoutCompat root.
 * These are a coordinator layout, a recycler view, two floating views, a bottom bar, a bottom
 * navigation view, a status layout, a status bar, a title, and the root itself as contentLayout.
 * inflate creates the layout, optionally attaches it and then calls bind. bind performs nine id
 * lookups in order and builds the binding only when none is null. A missing view raises a
 * NullPointerException carrying that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obralix.qrcode.R;
import com.obralix.qrcode_theme.view.QRBottomBar;
import com.obralix.qrcode_theme.view.QRBottomNavigationView;
import com.obralix.qrcode_theme.view.QRFloatingView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThemePreviewViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final QRBottomBar bottomBar;

  @NonNull
  public final QRBottomNavigationView bottomNavigation;

  @NonNull
  public final QRFloatingView btnScanEmpty;

  /**
   * Looked up under the id cl_main, so this field name and its layout id differ, as statusLayout
   * and rl_status do.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final QRFloatingView fab;

  /**
   * The same object as rootView; bind sets it from the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final LinearLayoutCompat statusBar;

  @NonNull
  public final AppCompatTextView title;

  private ThemePreviewViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull QRBottomBar bottomBar, @NonNull QRBottomNavigationView bottomNavigation,
      @NonNull QRFloatingView btnScanEmpty, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull QRFloatingView fab, @NonNull LinearLayoutCompat contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout statusLayout,
      @NonNull LinearLayoutCompat statusBar, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomNavigation = bottomNavigation;
    this.btnScanEmpty = btnScanEmpty;
    this.coordinatorLayout = coordinatorLayout;
    this.fab = fab;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.statusBar = statusBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePreviewViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomBar;
      QRBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      QRBottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btn_scan_empty;
      QRFloatingView btnScanEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnScanEmpty == null) {
        break missingId;
      }

      id = R.id.cl_main;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.fab;
      QRFloatingView fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // This cast runs before the recyclerView lookup, so a root of the wrong type throws
      // ClassCastException even if later views are also missing.
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_status;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.status_bar;
      LinearLayoutCompat statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The title id comes from a different, fully qualified R class than every other id in this
      // method.
      id = com.utility.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ThemePreviewViewBinding((LinearLayoutCompat) rootView, bottomBar, bottomNavigation,
          btnScanEmpty, coordinatorLayout, fab, contentLayout, recyclerView, statusLayout,
          statusBar, title);
    }
    // id here is the last one assigned before the break. For example, with every view up to
    // status_bar present and title absent, the message names the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ThemePreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout params from a non-null
    // parent. Attachment itself is left to the addView below.
    View root = inflater.inflate(R.layout.layout_theme_preview_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
