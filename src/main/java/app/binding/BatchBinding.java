/*
 * Gives typed access to the views of the fragment_batch layout. inflate builds the view tree from
 * that layout and hands its root to bind. bind looks up eleven child views by id, wraps the
 * loading child in an AdsLoadingBinding, and stores the results in public final fields through the
 * private constructor. If any id is absent, bind throws a NullPointerException naming that id
 * instead of returning a partly filled object. All fields are final, so they stay fixed once bind
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obralix.qrcode.R;
import com.obralix.qrcode_theme.view.QRToolbar;
import com.obralix.qrcode_theme.view.QRToolbarTitle;

public final class BatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final AppCompatImageView ivShareBatch;

  @NonNull
  public final AppCompatImageView ivUnselect;

  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AdsLoadingBinding loadingLayout;

  @NonNull
  public final RecyclerView rvBatch;

  @NonNull
  public final AppBarLayout toolbarCreate;

  @NonNull
  public final QRToolbar toolbar;

  @NonNull
  public final QRToolbarTitle tvTitleScreen;

  /**
   * Several arguments share the type AppCompatImageView. Swapping two of them still compiles but
   * wires a field to the wrong view, so keep this order matched to the call at the end of bind.
   */
  private BatchBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivSelect, @NonNull AppCompatImageView ivShareBatch,
      @NonNull AppCompatImageView ivUnselect, @NonNull CheckBox chkAll,
      @NonNull AppCompatImageView ivBack, @NonNull AdsLoadingBinding loadingLayout,
      @NonNull RecyclerView rvBatch, @NonNull AppBarLayout toolbarCreate, @NonNull QRToolbar toolbar,
      @NonNull QRToolbarTitle tvTitleScreen) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivSelect = ivSelect;
    this.ivShareBatch = ivShareBatch;
    this.ivUnselect = ivUnselect;
    this.chkAll = chkAll;
    this.ivBack = ivBack;
    this.loadingLayout = loadingLayout;
    this.rvBatch = rvBatch;
    this.toolbarCreate = toolbarCreate;
    this.toolbar = toolbar;
    this.tvTitleScreen = tvTitleScreen;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent without adding the view. The view is then added by hand only when the caller asks.
    View root = inflater.inflate(R.layout.fragment_batch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.btn_delete;
      // findChildViewById returns the view typed as the variable, so a view of another class under
      // this id fails with ClassCastException rather than with the missing-view error.
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.btn_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.btnShareBatch;
      AppCompatImageView ivShareBatch = ViewBindings.findChildViewById(rootView, id);
      if (ivShareBatch == null) {
        break missingId;
      }

      id = R.id.btn_unselect;
      AppCompatImageView ivUnselect = ViewBindings.findChildViewById(rootView, id);
      if (ivUnselect == null) {
        break missingId;
      }

      id = R.id.chk_all;
      CheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      AdsLoadingBinding loadingLayout = AdsLoadingBinding.bind(layoutLoading);

      id = R.id.rv_batch;
      RecyclerView rvBatch = ViewBindings.findChildViewById(rootView, id);
      if (rvBatch == null) {
        break missingId;
      }

      id = R.id.toolBarCreate;
      AppBarLayout toolbarCreate = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCreate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      QRToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      QRToolbarTitle tvTitleScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleScreen == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root of another type throws ClassCastException
      // only when every child was found.
      return new BatchBinding((LinearLayoutCompat) rootView, ivDelete, ivSelect, ivShareBatch,
          ivUnselect, chkAll, ivBack, loadingLayout, rvBatch, toolbarCreate, toolbar,
          tvTitleScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With btn_select and rv_batch both absent, the block exits at btn_select, so the message
    // names that id in the package:type/entry form returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
