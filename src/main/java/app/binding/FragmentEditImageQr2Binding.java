/*
 * Binds the fragment_edit_image_qr2 layout, which combines a QR edit image view, a tab layout,
 * picker views for colors, frame, logo and text position, title labels, a frame-text input and an
 * included toolbar. inflate creates the root detached, attaches it if asked, and calls bind. bind
 * resolves all seventeen children in a fixed order and throws on the first missing ID. The toolbar
 * is not stored as a plain view: bind wraps it in its own ToolbarBinding, so callers reach its
 * children through toolbarLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.ColorPickerView;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;
import com.obralix.qrcode2023.ui.custom.FrameSettingView;
import com.obralix.qrcode2023.ui.custom.LogoPickerView;
import com.obralix.qrcode2023.ui.custom.QREditImageView;
import com.obralix.qrcode2023.ui.custom.TextPositionPickerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentEditImageQr2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomAutoCompleteTextView edtFrameText;

  @NonNull
  public final QREditImageView ivEditQR;

  @NonNull
  public final LinearLayoutCompat llFrame;

  @NonNull
  public final LinearLayoutCompat llQrCode;

  @NonNull
  public final LinearLayoutCompat llText;

  /**
   * Four fields share the ColorPickerView type (background, foreground, frame color and text
   * color) and differ only by the layout ID each is bound to. Swapping those IDs in the layout
   * would still bind without error, because every cast would succeed.
   */
  @NonNull
  public final ColorPickerView recyclerViewColorBackground;

  @NonNull
  public final ColorPickerView recyclerViewColorForeground;

  @NonNull
  public final ColorPickerView recyclerViewFrameColor;

  @NonNull
  public final FrameSettingView recyclerViewFrameSetting;

  @NonNull
  public final LogoPickerView recyclerViewLogo;

  @NonNull
  public final ColorPickerView recyclerViewTextColor;

  @NonNull
  public final TextPositionPickerView recyclerViewTextSettingPosition;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds a nested binding rather than a View; it is built by ToolbarBinding.bind from the view
   * found under R.id.toolbar_layout.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvTitleColor;

  @NonNull
  public final TextView tvTitleFrameText;

  @NonNull
  public final TextView tvTitlePosition;

  private FragmentEditImageQr2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CustomAutoCompleteTextView edtFrameText, @NonNull QREditImageView ivEditQR,
      @NonNull LinearLayoutCompat llFrame, @NonNull LinearLayoutCompat llQrCode,
      @NonNull LinearLayoutCompat llText,
      @NonNull ColorPickerView recyclerViewColorBackground,
      @NonNull ColorPickerView recyclerViewColorForeground,
      @NonNull ColorPickerView recyclerViewFrameColor,
      @NonNull FrameSettingView recyclerViewFrameSetting,
      @NonNull LogoPickerView recyclerViewLogo, @NonNull ColorPickerView recyclerViewTextColor,
      @NonNull TextPositionPickerView recyclerViewTextSettingPosition,
      @NonNull TabLayout tabLayout, @NonNull ToolbarBinding toolbarLayout,
      @NonNull TextView tvTitleColor, @NonNull TextView tvTitleFrameText,
      @NonNull TextView tvTitlePosition) {
    this.rootView = rootView;
    this.edtFrameText = edtFrameText;
    this.ivEditQR = ivEditQR;
    this.llFrame = llFrame;
    this.llQrCode = llQrCode;
    this.llText = llText;
    this.recyclerViewColorBackground = recyclerViewColorBackground;
    this.recyclerViewColorForeground = recyclerViewColorForeground;
    this.recyclerViewFrameColor = recyclerViewFrameColor;
    this.recyclerViewFrameSetting = recyclerViewFrameSetting;
    this.recyclerViewLogo = recyclerViewLogo;
    this.recyclerViewTextColor = recyclerViewTextColor;
    this.recyclerViewTextSettingPosition = recyclerViewTextSettingPosition;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.tvTitleColor = tvTitleColor;
    this.tvTitleFrameText = tvTitleFrameText;
    this.tvTitlePosition = tvTitlePosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditImageQr2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so bind always receives the layout's own root; parent
    // only supplies layout parameters at this step.
    View root = inflater.inflate(R.layout.fragment_edit_image_qr2, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditImageQr2Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the missing view. A missing
    // tvTitlePosition, for example, is only found after all sixteen earlier lookups succeed, and
    // id then equals R.id.tvTitlePosition.
    missingId: {
      id = R.id.edtFrameText;
      CustomAutoCompleteTextView edtFrameText = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (edtFrameText == null) {
        break missingId;
      }

      id = R.id.ivEditQR;
      QREditImageView ivEditQR = (QREditImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEditQR == null) {
        break missingId;
      }

      id = R.id.ll_frame;
      LinearLayoutCompat llFrame = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llFrame == null) {
        break missingId;
      }

      id = R.id.ll_qr_code;
      LinearLayoutCompat llQrCode = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llQrCode == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayoutCompat llText = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.recyclerViewColorBackground;
      ColorPickerView recyclerViewColorBackground = (ColorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewColorBackground == null) {
        break missingId;
      }

      id = R.id.recyclerViewColorForeground;
      ColorPickerView recyclerViewColorForeground = (ColorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewColorForeground == null) {
        break missingId;
      }

      id = R.id.recyclerViewFrameColor;
      ColorPickerView recyclerViewFrameColor = (ColorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFrameColor == null) {
        break missingId;
      }

      id = R.id.recyclerViewFrameSetting;
      FrameSettingView recyclerViewFrameSetting = (FrameSettingView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFrameSetting == null) {
        break missingId;
      }

      id = R.id.recyclerViewLogo;
      LogoPickerView recyclerViewLogo = (LogoPickerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLogo == null) {
        break missingId;
      }

      id = R.id.recyclerViewTextColor;
      ColorPickerView recyclerViewTextColor = (ColorPickerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTextColor == null) {
        break missingId;
      }

      id = R.id.recyclerViewTextSettingPosition;
      TextPositionPickerView recyclerViewTextSettingPosition = (TextPositionPickerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTextSettingPosition == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The toolbar is fetched as a plain View with no cast; its concrete type is left to
      // ToolbarBinding.bind.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind runs before the three title views are looked up, so any exception it
      // throws propagates straight out of this method instead of going through the missingId path.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.tvTitleColor;
      TextView tvTitleColor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleColor == null) {
        break missingId;
      }

      id = R.id.tvTitleFrameText;
      TextView tvTitleFrameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFrameText == null) {
        break missingId;
      }

      id = R.id.tvTitlePosition;
      TextView tvTitlePosition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePosition == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and the constructor stores the nested toolbar
      // binding, not the raw toolbar view.
      return new FragmentEditImageQr2Binding((ConstraintLayout) rootView, edtFrameText, ivEditQR,
          llFrame, llQrCode, llText,
          recyclerViewColorBackground, recyclerViewColorForeground, recyclerViewFrameColor,
          recyclerViewFrameSetting, recyclerViewLogo, recyclerViewTextColor,
          recyclerViewTextSettingPosition, tabLayout, binding_toolbarLayout, tvTitleColor,
          tvTitleFrameText, tvTitlePosition);
    }
    // getResourceName converts the numeric ID left in id into a full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
