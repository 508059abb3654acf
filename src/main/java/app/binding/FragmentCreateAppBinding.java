/*
 * Gives typed access to eight views of the fragment_create_app layout under a RelativeLayout root.
 * These are a search row with its input, clear icon and search button, a loading container with a
 * progress bar and text, and a RecyclerView. inflate inflates the layout, optionally adds it to
 * the parent and passes the root to bind. bind resolves each view by id in a fixed order and
 * builds the binding only if every lookup succeeds. Otherwise it throws a NullPointerException
 * that names the first id it failed to find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;
import com.obralix.qrcode_theme.view.QRImageView;

public final class FragmentCreateAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QRImageView btnSearch;

  @NonNull
  public final LinearLayoutCompat containerLoading;

  @NonNull
  public final CustomAutoCompleteTextView edtSearch;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final ProgressBar prgLoading;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final AppCompatTextView tvLoading;

  private FragmentCreateAppBinding(@NonNull RelativeLayout rootView,
      @NonNull QRImageView btnSearch, @NonNull LinearLayoutCompat containerLoading,
      @NonNull CustomAutoCompleteTextView edtSearch, @NonNull AppCompatImageView ivClear,
      @NonNull LinearLayoutCompat llSearch, @NonNull ProgressBar prgLoading,
      @NonNull RecyclerView rvApps, @NonNull AppCompatTextView tvLoading) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.containerLoading = containerLoading;
    this.edtSearch = edtSearch;
    this.ivClear = ivClear;
    this.llSearch = llSearch;
    this.prgLoading = prgLoading;
    this.rvApps = rvApps;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAppBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById is generic, so each result is assigned straight to the declared widget
    // type without a written cast. A view with the right id but a different class fails at that
    // assignment with ClassCastException rather than being reported as missing.
    missingId: {
      id = R.id.btn_search;
      QRImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.container_loading;
      LinearLayoutCompat containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }

      id = R.id.edt_search;
      CustomAutoCompleteTextView edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.prg_loading;
      ProgressBar prgLoading = ViewBindings.findChildViewById(rootView, id);
      if (prgLoading == null) {
        break missingId;
      }

      id = R.id.rvApps;
      RecyclerView rvApps = ViewBindings.findChildViewById(rootView, id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      AppCompatTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so bind only succeeds on a root of that type; the
      // other views were already typed by their lookups.
      return new FragmentCreateAppBinding((RelativeLayout) rootView, btnSearch, containerLoading,
          edtSearch, ivClear, llSearch, prgLoading, rvApps, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCreateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater; a true value instead leads to an explicit
    // addView after inflation. Because of this, root is always the inflated layout and never the
    // parent, which inflate would return with attachToRoot true.
    View root = inflater.inflate(R.layout.fragment_create_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
