/*
 * Holds typed references to the views of the layout fragment_faq_main: an app bar with toolbar,
 * back icon and title, a list of FAQ items, and a submit row. inflate builds the layout and passes
 * it to bind, which checks each required id in order and throws naming the first one it cannot
 * find. The root LinearLayoutCompat is stored twice, once as the private rootView returned by
 * getRoot and once as the public contentLayout.
 */
package app.binding;

import com.obralix.qrcode.R;

public final class FaqMainBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  @androidx.annotation.NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView backIcon;

  /**
   * Same object as rootView; bind passes the root for both, so this field gives public access to
   * the root under its layout name.
   */
  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat contentLayout;

  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView faqList;

  @androidx.annotation.NonNull
  public final com.obralix.qrcode_theme.view.QRToolbar toolbar;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView submitButton;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat submitLayout;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleText;

  /**
   * Parameter order differs from field order and from lookup order. submitLayout and contentLayout
   * share a type, as do rootView and contentLayout, so swapping those arguments would still
   * compile and bind the wrong view.
   */
  private FaqMainBinding(@androidx.annotation.NonNull
  androidx.appcompat.widget.LinearLayoutCompat rootView,
      @androidx.annotation.NonNull com.google.android.material.appbar.AppBarLayout appBarLayout,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView submitButton,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView backIcon,
      @androidx.annotation.NonNull androidx.appcompat.widget.LinearLayoutCompat submitLayout,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.LinearLayoutCompat contentLayout,
      @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView faqList,
      @androidx.annotation.NonNull com.obralix.qrcode_theme.view.QRToolbar toolbar,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.AppCompatTextView titleText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backIcon = backIcon;
    this.contentLayout = contentLayout;
    this.faqList = faqList;
    this.toolbar = toolbar;
    this.submitButton = submitButton;
    this.submitLayout = submitLayout;
    this.titleText = titleText;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FaqMainBinding inflate(@androidx.annotation.NonNull
  android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent only shapes the layout params; the explicit addView below does
    // the attaching.
    android.view.View root = inflater.inflate(R.layout.fragment_faq_main, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FaqMainBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Holds the id currently being looked up, so the exception after the block names the missing
    // view.
    int id;
    // Every break skips the return and reaches the exception at the end.
    missingId: {
      // Checked in this order; with both app_bar_layout and rv_faq missing, only app_bar_layout is
      // reported.
      id = R.id.app_bar_layout;
      com.google.android.material.appbar.AppBarLayout appBarLayout = (com.google.android.material.appbar.AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      androidx.appcompat.widget.AppCompatTextView submitButton = (androidx.appcompat.widget.AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.ivBack;
      androidx.appcompat.widget.AppCompatImageView backIcon = (androidx.appcompat.widget.AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ll_submit;
      androidx.appcompat.widget.LinearLayoutCompat submitLayout = (androidx.appcompat.widget.LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      // The root is cast here, after the first four lookups. If it is not a LinearLayoutCompat
      // this throws ClassCastException, not the missing-view exception, and id is not updated for
      // it.
      androidx.appcompat.widget.LinearLayoutCompat contentLayout = (androidx.appcompat.widget.LinearLayoutCompat) rootView;

      id = R.id.rv_faq;
      androidx.recyclerview.widget.RecyclerView faqList = (androidx.recyclerview.widget.RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (faqList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      com.obralix.qrcode_theme.view.QRToolbar toolbar = (com.obralix.qrcode_theme.view.QRToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      androidx.appcompat.widget.AppCompatTextView titleText = (androidx.appcompat.widget.AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // contentLayout is passed as both the root and the contentLayout field, so both refer to the
      // same view.
      return new FaqMainBinding(contentLayout, appBarLayout,
          submitButton, backIcon, submitLayout, contentLayout, faqList, toolbar, titleText);
    }
    // Builds the message from the last id assigned; getResourceName gives the full
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
