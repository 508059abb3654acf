/*
 * Holds typed references to the views of the layout fragment_edit_image_qr so callers can reach
 * each picker, text field and title without repeated lookups. Callers get an instance either from
 * inflate, which builds the layout and then calls bind, or from bind on a view tree they already
 * have. bind looks up each required id in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. The toolbar slot is bound through ToolbarBinding, so its
 * own child views are checked by that class. A successful bind sets every field to a non-null
 * view.
 */
package app.binding;

import com.obralix.qrcode.R;

/**
 * Instances are immutable after construction: every field is final and set once in the private
 * constructor, so a binding always points at the view tree it was created from.
 */
public final class EditImageQrBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout to
   * satisfy the ViewBinding contract.
   */
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final com.obralix.qrcode2023.ui.custom.ColorPickerView backgroundColorPicker;

  @androidx.annotation.NonNull
  public final com.obralix.qrcode2023.ui.custom.ColorPickerView foregroundColorPicker;

  @androidx.annotation.NonNull
  public final com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView frameTextInput;

  @androidx.annotation.NonNull
  public final com.obralix.qrcode2023.ui.custom.ColorPickerView frameColorPicker;

  @androidx.annotation.NonNull
  public final com.obralix.qrcode2023.ui.custom.FrameSettingView frameSettingView;

  @androidx.annotation.NonNull
  public final com.obralix.qrcode2023.ui.custom.LogoPickerView logoPicker;

  @androidx.annotation.NonNull
  public final com.obralix.qrcode2023.ui.custom.QREditImageView qrImage;

  @androidx.annotation.NonNull
  public final android.widget.ScrollView scrollView;

  /**
   * Unlike the other fields this is a nested binding object, not a view; its child views are
   * reached through its own fields.
   */
  @androidx.annotation.NonNull
  public final ToolbarBinding toolbarLayout;

  @androidx.annotation.NonNull
  public final com.obralix.qrcode2023.ui.custom.ColorPickerView textColorPicker;

  @androidx.annotation.NonNull
  public final com.obralix.qrcode2023.ui.custom.TextPositionPickerView textPositionPicker;

  @androidx.annotation.NonNull
  public final android.widget.TextView titleColor;

  @androidx.annotation.NonNull
  public final android.widget.TextView titleFrameText;

  @androidx.annotation.NonNull
  public final android.widget.TextView titlePosition;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned non-null.
   */
  private EditImageQrBinding(@androidx.annotation.NonNull
  androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull
      com.obralix.qrcode2023.ui.custom.ColorPickerView backgroundColorPicker,
      @androidx.annotation.NonNull
      com.obralix.qrcode2023.ui.custom.ColorPickerView foregroundColorPicker,
      @androidx.annotation.NonNull
      com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView frameTextInput,
      @androidx.annotation.NonNull
      com.obralix.qrcode2023.ui.custom.ColorPickerView frameColorPicker,
      @androidx.annotation.NonNull
      com.obralix.qrcode2023.ui.custom.FrameSettingView frameSettingView,
      @androidx.annotation.NonNull
      com.obralix.qrcode2023.ui.custom.LogoPickerView logoPicker,
      @androidx.annotation.NonNull
      com.obralix.qrcode2023.ui.custom.QREditImageView qrImage,
      @androidx.annotation.NonNull
      android.widget.ScrollView scrollView, @androidx.annotation.NonNull
      ToolbarBinding toolbarLayout,
      @androidx.annotation.NonNull
      com.obralix.qrcode2023.ui.custom.ColorPickerView textColorPicker,
      @androidx.annotation.NonNull
      com.obralix.qrcode2023.ui.custom.TextPositionPickerView textPositionPicker,
      @androidx.annotation.NonNull
      android.widget.TextView titleColor, @androidx.annotation.NonNull
      android.widget.TextView titleFrameText, @androidx.annotation.NonNull
      android.widget.TextView titlePosition) {
    this.rootView = rootView;
    this.backgroundColorPicker = backgroundColorPicker;
    this.foregroundColorPicker = foregroundColorPicker;
    this.frameTextInput = frameTextInput;
    this.frameColorPicker = frameColorPicker;
    this.frameSettingView = frameSettingView;
    this.logoPicker = logoPicker;
    this.qrImage = qrImage;
    this.scrollView = scrollView;
    this.toolbarLayout = toolbarLayout;
    this.textColorPicker = textColorPicker;
    this.textPositionPicker = textPositionPicker;
    this.titleColor = titleColor;
    this.titleFrameText = titleFrameText;
    this.titlePosition = titlePosition;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static EditImageQrBinding inflate(@androidx.annotation.NonNull
  android.view.LayoutInflater inflater, @androidx.annotation.Nullable
  android.view.ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater can use parent to create the root's layout params without
    // attaching it; attaching is done separately below so the same path serves both cases.
    android.view.View root = inflater.inflate(R.layout.fragment_edit_image_qr, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Fails here if the inflated layout lacks any of the required ids, even though the view has
    // already been added to parent when attachToParent was true.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static EditImageQrBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Always holds the id of the lookup in progress, so the error path after the block can name
    // the view that was missing.
    int id;
    // Any break leaves the block and falls through to the exception below; only the return inside
    // the block skips it.
    missingId: {
      // Lookups run in this order, not in field order, and the first missing id wins: if both
      // ivEditQR and tvTitlePosition are absent, the message names only ivEditQR.
      id = R.id.edtFrameText;
      // findChildViewById returns null when no view with that id exists under rootView; a view of
      // another type under that id throws ClassCastException at this cast instead.
      com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView frameTextInput = (com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameTextInput == null) {
        break missingId;
      }

      id = R.id.ivEditQR;
      com.obralix.qrcode2023.ui.custom.QREditImageView qrImage = (com.obralix.qrcode2023.ui.custom.QREditImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.recyclerViewColorBackground;
      com.obralix.qrcode2023.ui.custom.ColorPickerView backgroundColorPicker = (com.obralix.qrcode2023.ui.custom.ColorPickerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorPicker == null) {
        break missingId;
      }

      id = R.id.recyclerViewColorForeground;
      com.obralix.qrcode2023.ui.custom.ColorPickerView foregroundColorPicker = (com.obralix.qrcode2023.ui.custom.ColorPickerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (foregroundColorPicker == null) {
        break missingId;
      }

      id = R.id.recyclerViewFrameColor;
      com.obralix.qrcode2023.ui.custom.ColorPickerView frameColorPicker = (com.obralix.qrcode2023.ui.custom.ColorPickerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameColorPicker == null) {
        break missingId;
      }

      id = R.id.recyclerViewFrameSetting;
      com.obralix.qrcode2023.ui.custom.FrameSettingView frameSettingView = (com.obralix.qrcode2023.ui.custom.FrameSettingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameSettingView == null) {
        break missingId;
      }

      id = R.id.recyclerViewLogo;
      com.obralix.qrcode2023.ui.custom.LogoPickerView logoPicker = (com.obralix.qrcode2023.ui.custom.LogoPickerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logoPicker == null) {
        break missingId;
      }

      id = R.id.recyclerViewTextColor;
      com.obralix.qrcode2023.ui.custom.ColorPickerView textColorPicker = (com.obralix.qrcode2023.ui.custom.ColorPickerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textColorPicker == null) {
        break missingId;
      }

      id = R.id.recyclerViewTextSettingPosition;
      com.obralix.qrcode2023.ui.custom.TextPositionPickerView textPositionPicker = (com.obralix.qrcode2023.ui.custom.TextPositionPickerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textPositionPicker == null) {
        break missingId;
      }

      // This id comes from the com.utility.R class, not from the R class imported at the top, so
      // the resource must be defined there.
      id = com.utility.R.id.scrollView;
      android.widget.ScrollView scrollView = (android.widget.ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View because only ToolbarBinding needs its concrete type.
      android.view.View toolbar_layout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar_layout == null) {
        break missingId;
      }
      // Any view missing inside the toolbar makes ToolbarBinding.bind fail, and that exception
      // leaves this method directly rather than going through the missingId path.
      ToolbarBinding binding_toolbar_layout = ToolbarBinding.bind(toolbar_layout);

      id = R.id.tvTitleColor;
      android.widget.TextView titleColor = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleColor == null) {
        break missingId;
      }

      id = R.id.tvTitleFrameText;
      android.widget.TextView titleFrameText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleFrameText == null) {
        break missingId;
      }

      id = R.id.tvTitlePosition;
      android.widget.TextView titlePosition = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titlePosition == null) {
        break missingId;
      }

      // The root itself is cast here, after every lookup, so a root that is not a ConstraintLayout
      // only fails once all children were found.
      return new EditImageQrBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          backgroundColorPicker, foregroundColorPicker, frameTextInput, frameColorPicker,
          frameSettingView, logoPicker, qrImage, scrollView, binding_toolbar_layout,
          textColorPicker, textPositionPicker, titleColor, titleFrameText, titlePosition);
    }
    // getResourceName returns the package:type/entry form, so a missing tvTitlePosition yields a
    // message such as "Missing required view with ID: <package>:id/tvTitlePosition".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException so callers see the failure at bind time
    // instead of a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
