/*
 * Binds the view_toh_setting layout into a holder of public final fields. It is a RelativeLayout
 * root carrying an icon, title and subtitle texts, a switch, an arrow and a frame for an action.
 * inflate builds the tree and calls bind, which looks up the eight children by id and stops at the
 * first one not found. Several fields use the QRImageView, QRSwitchView and QRContentTextView
 * types, so the layout must declare those ids with matching classes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.qrcode.R;
import com.obralix.qrcode_theme.view.QRContentTextView;
import com.obralix.qrcode_theme.view.QRImageView;
import com.obralix.qrcode_theme.view.QRSwitchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final QRImageView ivIcon;

  @NonNull
  public final LinearLayoutCompat llSetting;

  @NonNull
  public final LinearLayoutCompat llSettingTitle;

  @NonNull
  public final QRSwitchView swSetting;

  @NonNull
  public final QRContentTextView tvSettingSubTitle;

  @NonNull
  public final QRContentTextView tvSettingTitle;

  @NonNull
  public final FrameLayout viewSettingAction;

  /**
   * Private so holders only come from bind, which returns only after every lookup has produced a
   * non-null view.
   */
  private SettingItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivArrow,
      @NonNull QRImageView ivIcon, @NonNull LinearLayoutCompat llSetting,
      @NonNull LinearLayoutCompat llSettingTitle, @NonNull QRSwitchView swSetting,
      @NonNull QRContentTextView tvSettingSubTitle, @NonNull QRContentTextView tvSettingTitle,
      @NonNull FrameLayout viewSettingAction) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.llSetting = llSetting;
    this.llSettingTitle = llSettingTitle;
    this.swSetting = swSetting;
    this.tvSettingSubTitle = tvSettingSubTitle;
    this.tvSettingTitle = tvSettingTitle;
    this.viewSettingAction = viewSettingAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. The root is attached manually
    // afterwards, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_toh_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the throw below can name the first missing view.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      QRImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayoutCompat llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_setting_title;
      LinearLayoutCompat llSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSettingTitle == null) {
        break missingId;
      }

      id = R.id.sw_setting;
      QRSwitchView swSetting = ViewBindings.findChildViewById(rootView, id);
      if (swSetting == null) {
        break missingId;
      }

      id = R.id.tv_setting_sub_title;
      QRContentTextView tvSettingSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      QRContentTextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      // Last lookup. When viewSettingAction is missing, all seven earlier views have already been
      // found, but no binding is returned.
      id = R.id.view_setting_action;
      FrameLayout viewSettingAction = ViewBindings.findChildViewById(rootView, id);
      if (viewSettingAction == null) {
        break missingId;
      }

      // Casting to RelativeLayout ties this binding to that root type; a layout whose root has
      // another type fails here with ClassCastException.
      return new SettingItemBinding((RelativeLayout) rootView, ivArrow, ivIcon, llSetting,
          llSettingTitle, swSetting, tvSettingSubTitle, tvSettingTitle, viewSettingAction);
    }
    // Reached only via a break from the labelled block. The message carries the resource name of
    // the failing id, such as iv_icon when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
