/*
 * Binds the views of the QR list screen, R.layout.fragment_list_qr, so callers can reach them as
 * fields. That layout includes two app bars with two toolbars, a search field, three radio buttons
 * in a radio group, and a list. inflate creates the layout and passes its root to bind. bind
 * resolves each ID in turn and builds the binding only when every one is found. The loading
 * section is wrapped in its own AdsLoadingBinding, and contentLayout is simply the root again. A
 * missing view makes bind throw, naming the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;
import com.obralix.qrcode_theme.view.QRImageView;
import com.obralix.qrcode_theme.view.QRRadioButton;
import com.obralix.qrcode_theme.view.QRRecyclerView;
import com.obralix.qrcode_theme.view.QRToolbar;
import com.obralix.qrcode_theme.view.QRToolbarTitle;

public final class ListQrBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns it, and it is also stored a second time as contentLayout.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppBarLayout appBarNormal;

  @NonNull
  public final AppBarLayout appBarSearch;

  @NonNull
  public final QRRadioButton btnAll;

  @NonNull
  public final QRImageView btnCopy;

  @NonNull
  public final QRRadioButton btnCreated;

  @NonNull
  public final QRImageView btnDelete;

  @NonNull
  public final AppCompatImageView btnExit;

  @NonNull
  public final QRRadioButton btnScanned;

  @NonNull
  public final QRImageView btnSearch;

  @NonNull
  public final CustomAutoCompleteTextView edtSearch;

  /**
   * Refers to the same object as rootView rather than to a child found by ID, so changes made
   * through either reference affect one view.
   */
  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final QRImageView ivMore;

  @NonNull
  public final QRImageView ivSort;

  /**
   * Holds the AdsLoadingBinding made from the view under R.id.layout_loading, not that view
   * itself.
   */
  @NonNull
  public final AdsLoadingBinding layoutLoading;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final QRRecyclerView rvListQr;

  @NonNull
  public final QRToolbar toolbarNormal;

  @NonNull
  public final QRToolbar toolbarSearch;

  @NonNull
  public final QRToolbarTitle tvTitleScreen;

  /**
   * Private; bind is the only caller, and it passes only views that passed their null checks.
   */
  private ListQrBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppBarLayout appBarNormal,
      @NonNull AppBarLayout appBarSearch, @NonNull QRRadioButton btnAll,
      @NonNull QRImageView btnCopy, @NonNull QRRadioButton btnCreated,
      @NonNull QRImageView btnDelete, @NonNull AppCompatImageView btnExit,
      @NonNull QRRadioButton btnScanned, @NonNull QRImageView btnSearch,
      @NonNull CustomAutoCompleteTextView edtSearch, @NonNull LinearLayoutCompat contentLayout,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivClear,
      @NonNull QRImageView ivMore, @NonNull QRImageView ivSort,
      @NonNull AdsLoadingBinding layoutLoading, @NonNull LinearLayoutCompat llSearch,
      @NonNull RadioGroup radioGroup, @NonNull QRRecyclerView rvListQr,
      @NonNull QRToolbar toolbarNormal, @NonNull QRToolbar toolbarSearch,
      @NonNull QRToolbarTitle tvTitleScreen) {
    this.rootView = rootView;
    this.appBarNormal = appBarNormal;
    this.appBarSearch = appBarSearch;
    this.btnAll = btnAll;
    this.btnCopy = btnCopy;
    this.btnCreated = btnCreated;
    this.btnDelete = btnDelete;
    this.btnExit = btnExit;
    this.btnScanned = btnScanned;
    this.btnSearch = btnSearch;
    this.edtSearch = edtSearch;
    this.contentLayout = contentLayout;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivMore = ivMore;
    this.ivSort = ivSort;
    this.layoutLoading = layoutLoading;
    this.llSearch = llSearch;
    this.radioGroup = radioGroup;
    this.rvListQr = rvListQr;
    this.toolbarNormal = toolbarNormal;
    this.toolbarSearch = toolbarSearch;
    this.tvTitleScreen = tvTitleScreen;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument inflate in this class, so callers always state the parent and
   * whether to attach.
   */
  @NonNull
  public static ListQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root that bind needs;
    // a non-null parent still supplies layout params, and when attaching the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_list_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required IDs in a fixed order and either returns a full binding or throws for the
   * first missing one.
   */
  @NonNull
  public static ListQrBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the labeled block can name the
    // view that failed.
    int id;
    // Any break leaves this block early for the error path; the return at its end is reached only
    // when all lookups succeed.
    missingId: {
      id = R.id.app_bar_normal;
      // Null means no descendant of rootView has this ID; the search does not include rootView
      // itself.
      AppBarLayout appBarNormal = ViewBindings.findChildViewById(rootView, id);
      if (appBarNormal == null) {
        break missingId;
      }

      id = R.id.app_bar_search;
      AppBarLayout appBarSearch = ViewBindings.findChildViewById(rootView, id);
      if (appBarSearch == null) {
        break missingId;
      }

      id = R.id.btn_all;
      QRRadioButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      QRImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_created;
      QRRadioButton btnCreated = ViewBindings.findChildViewById(rootView, id);
      if (btnCreated == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      QRImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnExit;
      AppCompatImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_scanned;
      QRRadioButton btnScanned = ViewBindings.findChildViewById(rootView, id);
      if (btnScanned == null) {
        break missingId;
      }

      id = R.id.btn_search;
      QRImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edt_search;
      CustomAutoCompleteTextView edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      // No lookup or null check here: the root is cast directly, and if the root is not a
      // LinearLayoutCompat this throws ClassCastException at this point, before the remaining IDs
      // are checked.
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_more;
      QRImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      QRImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      // Fetched as a plain View because it is only the input to AdsLoadingBinding.bind on the next
      // step.
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      AdsLoadingBinding binding_layoutLoading = AdsLoadingBinding.bind(layoutLoading);

      id = R.id.ll_search;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rv_list_qr;
      QRRecyclerView rvListQr = ViewBindings.findChildViewById(rootView, id);
      if (rvListQr == null) {
        break missingId;
      }

      id = R.id.toolbar_normal;
      QRToolbar toolbarNormal = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNormal == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      QRToolbar toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      QRToolbarTitle tvTitleScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleScreen == null) {
        break missingId;
      }

      // The same root is passed twice, as rootView and as contentLayout, so getRoot and the
      // contentLayout field return one object.
      return new ListQrBinding((LinearLayoutCompat) rootView, appBarNormal, appBarSearch, btnAll,
          btnCopy, btnCreated, btnDelete, btnExit, btnScanned, btnSearch, edtSearch,
          contentLayout, ivBack, ivClear, ivMore, ivSort, binding_layoutLoading, llSearch,
          radioGroup, rvListQr, toolbarNormal, toolbarSearch, tvTitleScreen);
    }
    // Reached only after a break; the numeric ID is turned into its resource name so the message
    // identifies the view, for example edt_search if that lookup was the first to fail.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a binding with null fields, so the @NonNull fields hold for
    // every binding that is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
