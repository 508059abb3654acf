/*
 * Binds an ad layout whose root is a NativeAdView and gives typed access to the icon, body,
 * headline, notification text, call-to-action button and rating bar. There is only a bind method,
 * so the layout is inflated elsewhere and its root passed in. Each child id must be present, or
 * bind throws a NullPointerException naming the first one missing in lookup order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.obralix.qrcode.R;

public final class NativeAdBinding implements ViewBinding {
  /**
   * Typed as NativeAdView, so getRoot returns the ad container without a cast at the call site.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adHeadline;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view under this id must be that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView adNotificationView;

  @NonNull
  public final AppCompatButton btnAdCallToAction;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Private; only bind creates instances, after every lookup has returned a view.
   */
  private NativeAdBinding(@NonNull NativeAdView rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull TextView adHeadline,
      @NonNull AppCompatTextView adNotificationView,
      @NonNull AppCompatButton btnAdCallToAction, @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adHeadline = adHeadline;
    this.adNotificationView = adNotificationView;
    this.btnAdCallToAction = btnAdCallToAction;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks here with id still set, so the throw after the
    // block reports the id that failed.
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_notification_view;
      AppCompatTextView adNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (adNotificationView == null) {
        break missingId;
      }

      id = R.id.btn_ad_call_to_action;
      AppCompatButton btnAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAdCallToAction == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a NativeAdView; any other root class throws
      // ClassCastException here.
      return new NativeAdBinding((NativeAdView) rootView, adAppIcon, adBody, adHeadline,
          adNotificationView, btnAdCallToAction, ratingBar);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
