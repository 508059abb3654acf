/*
 * Binds the fragment_base_create_qr_result layout. inflate builds the tree, bind resolves nine
 * children by id, and the private constructor stores them. Two of those children are handed to
 * ResultBinding.bind and ToolbarWithPrinterBinding.bind, so callers get nested bindings instead of
 * raw views. Several fields are named differently from their ids, so search by id when tracing a
 * view from the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomContentLongView;
import com.obralix.qrcode2023.ui.custom.QREditImageView;

/**
 * Binding for the fragment_base_create_qr_result layout.
 */
public final class BaseCreateQrResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding for the child with id llViewBottom.
     */
    @NonNull
    public final ResultBinding bottomView;

    @NonNull
    public final FrameLayout frBottomBanner;

    @NonNull
    public final AppCompatImageView ivIcon;

    /**
     * Filled from the ivEditQR id.
     */
    @NonNull
    public final QREditImageView ivQREd;

    /**
     * Filled from the viewContent id.
     */
    @NonNull
    public final LinearLayout llContent;

    /**
     * Filled from the viewTop id.
     */
    @NonNull
    public final LinearLayout llTop;

    /**
     * Nested binding for the child with id toolbar_layout.
     */
    @NonNull
    public final ToolbarWithPrinterBinding toolbarLayout;

    @NonNull
    public final CustomContentLongView tvContent;

    @NonNull
    public final TextView tvIconFunction;

    /**
     * The parameter order differs from the field order: frBottomBanner and ivQREd come first,
     * llContent and llTop last. bind relies on this order. The three LinearLayout parameters could
     * be swapped without a compile error.
     */
    private BaseCreateQrResultBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout frBottomBanner, @NonNull QREditImageView ivQREd,
            @NonNull AppCompatImageView ivIcon, @NonNull ResultBinding bottomView,
            @NonNull ToolbarWithPrinterBinding toolbarLayout, @NonNull CustomContentLongView tvContent,
            @NonNull TextView tvIconFunction, @NonNull LinearLayout llContent,
            @NonNull LinearLayout llTop) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.frBottomBanner = frBottomBanner;
        this.ivIcon = ivIcon;
        this.ivQREd = ivQREd;
        this.llContent = llContent;
        this.llTop = llTop;
        this.toolbarLayout = toolbarLayout;
        this.tvContent = tvContent;
        this.tvIconFunction = tvIconFunction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseCreateQrResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent supply the layout params.
        // Attachment happens only below.
        View root = inflater.inflate(R.layout.fragment_base_create_qr_result, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseCreateQrResultBinding bind(@NonNull View rootView) {
        // Looks up every required child; throws naming the first one that is missing.
        int id;
        missingId: {
            id = R.id.fr_bottom_banner;
            FrameLayout frBottomBanner = ViewBindings.findChildViewById(rootView, id);
            if (frBottomBanner == null) {
                break missingId;
            }

            id = R.id.ivEditQR;
            QREditImageView ivQREd = ViewBindings.findChildViewById(rootView, id);
            if (ivQREd == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.llViewBottom;
            // It is fetched as a plain View because it is only the root handed to
            // ResultBinding.bind.
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }
            ResultBinding binding_bottomView = ResultBinding.bind(bottomView);

            id = R.id.toolbar_layout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // Like the bottom binding, this one is built before the last four lookups. It is
            // discarded if any of them fails.
            ToolbarWithPrinterBinding binding_toolbarLayout =
                    ToolbarWithPrinterBinding.bind(toolbarLayout);

            id = R.id.tvContent;
            CustomContentLongView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvIconFunction;
            TextView tvIconFunction = ViewBindings.findChildViewById(rootView, id);
            if (tvIconFunction == null) {
                break missingId;
            }

            id = R.id.viewContent;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.viewTop;
            LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            // The root must be a LinearLayout. The cast runs only after all nine lookups pass, so
            // a wrong root type throws ClassCastException here.
            return new BaseCreateQrResultBinding((LinearLayout) rootView, frBottomBanner, ivQREd,
                    ivIcon, binding_bottomView, binding_toolbarLayout, tvContent, tvIconFunction,
                    llContent, llTop);
        }
        // For example, with no ivEditQR child, id is R.id.ivEditQR, and the message names that id
        // rather than the field ivQREd.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
