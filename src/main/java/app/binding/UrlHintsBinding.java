package app.binding;

import com.obralix.qrcode.R;

public final class UrlHintsBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  /**
   * Same object as rootView; bind passes the root for both fields.
   */
  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat contentLayout;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView comText;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView httpText;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView httpsText;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView wwwText;

  /**
   * Private; rootView and contentLayout share a type, and bind passes the same view for both.
   */
  private UrlHintsBinding(@androidx.annotation.NonNull
  androidx.appcompat.widget.LinearLayoutCompat rootView,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.LinearLayoutCompat contentLayout,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView comText,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView httpText,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView httpsText,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView wwwText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.comText = comText;
    this.httpText = httpText;
    this.httpsText = httpsText;
    this.wwwText = wwwText;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * The caller must pass the root of a view tree that contains the four ids, since this class
   * never inflates one itself.
   */
  @androidx.annotation.NonNull
  public static UrlHintsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Holds the id being looked up so the exception after the block can name the missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayoutCompat fails with
      // ClassCastException at once.
      androidx.appcompat.widget.LinearLayoutCompat contentLayout = (androidx.appcompat.widget.LinearLayoutCompat) rootView;

      // Checked in this order; with tv_com and tv_www both missing, the message names tv_com.
      id = R.id.tv_com;
      androidx.appcompat.widget.AppCompatTextView comText = (androidx.appcompat.widget.AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (comText == null) {
        break missingId;
      }

      id = R.id.tv_http;
      androidx.appcompat.widget.AppCompatTextView httpText = (androidx.appcompat.widget.AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (httpText == null) {
        break missingId;
      }

      id = R.id.tv_https;
      androidx.appcompat.widget.AppCompatTextView httpsText = (androidx.appcompat.widget.AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (httpsText == null) {
        break missingId;
      }

      id = R.id.tv_www;
      androidx.appcompat.widget.AppCompatTextView wwwText = (androidx.appcompat.widget.AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (wwwText == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object already held in contentLayout.
      return new UrlHintsBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView,
          contentLayout, comText, httpText, httpsText, wwwText);
    }
    // The message names the id whose lookup returned null, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
