/*
 * Wraps the fragment_edit_image_qr3 layout and holds typed references to its thirteen required
 * child views, plus a nested binding for the included toolbar. Callers either use inflate, which
 * hands the new root to bind, or pass an existing root straight to bind. bind looks up every id in
 * a fixed order inside a labeled block and builds the object only once all lookups succeed. The
 * first id that is not found is turned into its resource name and reported in a
 * NullPointerException. The fields are final, and getRoot returns the same ConstraintLayout that
 * bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.ColorPickerView;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;
import com.obralix.qrcode2023.ui.custom.FrameSettingView;
import com.obralix.qrcode2023.ui.custom.LogoPickerView;
import com.obralix.qrcode2023.ui.custom.QREditImageView;
import com.obralix.qrcode2023.ui.custom.TextPositionPickerView;

public final class EditImageQr3FragmentBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and returned by getRoot; bind casts it to
     * ConstraintLayout only after every child lookup has succeeded.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under the layout id recyclerViewColorBackground; several fields here have names that
     * differ from their layout ids, so trace each one through bind rather than by name.
     */
    @NonNull
    public final ColorPickerView colorBackgroundPicker;

    @NonNull
    public final ColorPickerView colorForegroundPicker;

    @NonNull
    public final CustomAutoCompleteTextView edtFrameText;

    @NonNull
    public final ColorPickerView frameColorPicker;

    @NonNull
    public final FrameSettingView frameSettingView;

    @NonNull
    public final RelativeLayout frTool;

    @NonNull
    public final QREditImageView ivEditQR;

    @NonNull
    public final LinearLayoutCompat llListTool;

    @NonNull
    public final LogoPickerView logoPicker;

    @NonNull
    public final RecyclerView toolsList;

    @NonNull
    public final ColorPickerView textColorPicker;

    @NonNull
    public final TextPositionPickerView textPositionPicker;

    /**
     * Binding for the included toolbar, built from the view found under toolbar_layout rather than
     * stored as a plain view reference.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Parameter order differs from field order (textColorPicker and textPositionPicker come before
     * toolsList), so any new argument must go at the same position in this signature and in the
     * call in bind.
     */
    private EditImageQr3FragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ColorPickerView colorBackgroundPicker,
            @NonNull ColorPickerView colorForegroundPicker,
            @NonNull CustomAutoCompleteTextView edtFrameText,
            @NonNull ColorPickerView frameColorPicker,
            @NonNull FrameSettingView frameSettingView, @NonNull RelativeLayout frTool,
            @NonNull QREditImageView ivEditQR, @NonNull LinearLayoutCompat llListTool,
            @NonNull LogoPickerView logoPicker, @NonNull ColorPickerView textColorPicker,
            @NonNull TextPositionPickerView textPositionPicker, @NonNull RecyclerView toolsList,
            @NonNull ToolbarBinding toolbar, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.colorBackgroundPicker = colorBackgroundPicker;
        this.colorForegroundPicker = colorForegroundPicker;
        this.edtFrameText = edtFrameText;
        this.frameColorPicker = frameColorPicker;
        this.frameSettingView = frameSettingView;
        this.frTool = frTool;
        this.ivEditQR = ivEditQR;
        this.llListTool = llListTool;
        this.logoPicker = logoPicker;
        this.toolsList = toolsList;
        this.textColorPicker = textColorPicker;
        this.textPositionPicker = textPositionPicker;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
     * layout parameters; when attachToParent is true the root is added by hand, and a null parent
     * then fails at addView with a NullPointerException.
     */
    @NonNull
    public static EditImageQr3FragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edit_image_qr3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated root, which must be a ViewGroup whose descendants carry every
     * listed id, or the method throws.
     */
    @NonNull
    public static EditImageQr3FragmentBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so that after a break it still names the view
        // that was missing.
        int id;
        // Each failed lookup breaks out of this block; the return inside is reached only when all
        // fourteen lookups found a view.
        missingId: {
            // Lookups run in alphabetical order of layout id, not field order, so when several
            // views are missing the error names the one whose id sorts first.
            id = R.id.edtFrameText;
            // findChildViewById searches the root's descendants but not the root itself, and its
            // generic result is cast to the declared type, so a view with this id but another
            // class throws ClassCastException here.
            CustomAutoCompleteTextView edtFrameText = ViewBindings.findChildViewById(rootView, id);
            if (edtFrameText == null) {
                break missingId;
            }

            id = R.id.frTool;
            RelativeLayout frTool = ViewBindings.findChildViewById(rootView, id);
            if (frTool == null) {
                break missingId;
            }

            id = R.id.ivEditQR;
            QREditImageView ivEditQR = ViewBindings.findChildViewById(rootView, id);
            if (ivEditQR == null) {
                break missingId;
            }

            id = R.id.llListTool;
            LinearLayoutCompat llListTool = ViewBindings.findChildViewById(rootView, id);
            if (llListTool == null) {
                break missingId;
            }

            id = R.id.recyclerViewColorBackground;
            ColorPickerView colorBackgroundPicker = ViewBindings.findChildViewById(rootView, id);
            if (colorBackgroundPicker == null) {
                break missingId;
            }

            id = R.id.recyclerViewColorForeground;
            ColorPickerView colorForegroundPicker = ViewBindings.findChildViewById(rootView, id);
            if (colorForegroundPicker == null) {
                break missingId;
            }

            id = R.id.recyclerViewFrameColor;
            ColorPickerView frameColorPicker = ViewBindings.findChildViewById(rootView, id);
            if (frameColorPicker == null) {
                break missingId;
            }

            id = R.id.recyclerViewFrameSetting;
            FrameSettingView frameSettingView = ViewBindings.findChildViewById(rootView, id);
            if (frameSettingView == null) {
                break missingId;
            }

            id = R.id.recyclerViewLogo;
            LogoPickerView logoPicker = ViewBindings.findChildViewById(rootView, id);
            if (logoPicker == null) {
                break missingId;
            }

            id = R.id.recyclerViewTextColor;
            ColorPickerView textColorPicker = ViewBindings.findChildViewById(rootView, id);
            if (textColorPicker == null) {
                break missingId;
            }

            id = R.id.recyclerViewTextSettingPosition;
            TextPositionPickerView textPositionPicker = ViewBindings.findChildViewById(rootView, id);
            if (textPositionPicker == null) {
                break missingId;
            }

            id = R.id.rvTools;
            RecyclerView toolsList = ViewBindings.findChildViewById(rootView, id);
            if (toolsList == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The included toolbar root is passed to its own binding right after its null check
            // and before tvTitle is looked up.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            id = R.id.tvTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast to ConstraintLayout comes last, so a root of another type throws
            // ClassCastException only after all children were found.
            return new EditImageQr3FragmentBinding((ConstraintLayout) rootView,
                    colorBackgroundPicker, colorForegroundPicker, edtFrameText, frameColorPicker,
                    frameSettingView, frTool, ivEditQR, llListTool, logoPicker, textColorPicker,
                    textPositionPicker, toolsList, toolbarBinding, titleText);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message, and throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
