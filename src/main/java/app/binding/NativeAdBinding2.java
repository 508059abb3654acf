/*
 * Binds an existing native ad layout whose root is the ads SDK's NativeAdView. It gives typed
 * references to its headline, body, icon, image, media, price, rating, store, advertiser,
 * notification and call-to-action views, plus two LinearLayout containers. There is no inflate
 * method, so callers inflate the layout themselves and pass the root to bind. bind checks all
 * thirteen child ids in order and constructs the binding only when every one is present; this
 * class itself neither fills these views nor registers them on the ad view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.obralix.qrcode.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeAdBinding2 implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final AppCompatButton adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adImage;

  /**
   * Both adMedia and adImage are required, so a layout that carries only one of the two cannot be
   * bound.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final AppCompatTextView adNotificationView;

  @NonNull
  public final TextView adPrice;

  /**
   * Like every field here, adStars must exist in the layout even if a caller never shows a rating,
   * because bind treats no child as optional.
   */
  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final TextView adStore;

  @NonNull
  public final LinearLayout llAdPrice;

  @NonNull
  public final LinearLayout nativeAdBackground;

  private NativeAdBinding2(@NonNull NativeAdView rootView, @NonNull TextView adAdvertiser,
      @NonNull ImageView adAppIcon, @NonNull TextView adBody, @NonNull AppCompatButton adCallToAction,
      @NonNull TextView adHeadline, @NonNull ImageView adImage, @NonNull MediaView adMedia,
      @NonNull AppCompatTextView adNotificationView, @NonNull TextView adPrice,
      @NonNull RatingBar adStars, @NonNull TextView adStore, @NonNull LinearLayout llAdPrice,
      @NonNull LinearLayout nativeAdBackground) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adImage = adImage;
    this.adMedia = adMedia;
    this.adNotificationView = adNotificationView;
    this.adPrice = adPrice;
    this.adStars = adStars;
    this.adStore = adStore;
    this.llAdPrice = llAdPrice;
    this.nativeAdBackground = nativeAdBackground;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Accepts any View, but that view must be a NativeAdView whose subtree holds all thirteen ids;
   * otherwise bind ends in a ClassCastException or in the missing-view NullPointerException.
   */
  @NonNull
  public static NativeAdBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are tried in declaration order, from ad_advertiser to native_ad_background, so the
      // exception names the earliest missing one in that list.
      id = R.id.ad_advertiser;
      TextView adAdvertiser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      ImageView adAppIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      // The found view must be an AppCompatButton; a view of any class that is not one fails this
      // cast.
      AppCompatButton adCallToAction = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_image;
      ImageView adImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = (MediaView) ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_notification_view;
      AppCompatTextView adNotificationView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (adNotificationView == null) {
        break missingId;
      }

      id = R.id.ad_price;
      TextView adPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adPrice == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.ad_store;
      TextView adStore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adStore == null) {
        break missingId;
      }

      id = R.id.ll_ad_price;
      LinearLayout llAdPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAdPrice == null) {
        break missingId;
      }

      id = R.id.native_ad_background;
      LinearLayout nativeAdBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdBackground == null) {
        break missingId;
      }

      // The root cast comes only after all children have been found.
      return new NativeAdBinding2((NativeAdView) rootView, adAdvertiser, adAppIcon, adBody,
          adCallToAction, adHeadline, adImage, adMedia, adNotificationView, adPrice, adStars,
          adStore, llAdPrice, nativeAdBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
