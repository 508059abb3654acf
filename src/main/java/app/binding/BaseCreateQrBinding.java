/*
 * Binds the fragment_base_create_qr layout. inflate creates the view tree, and bind looks up
 * fourteen children by id. The private constructor stores them as public final fields next to the
 * root. One child, small_template, is wrapped in a nested NativeAdBinding rather than stored as a
 * raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.UnderlineTextView;
import com.obralix.qrcode_theme.view.QRToolbar;

/**
 * Binding for the fragment_base_create_qr layout.
 */
public final class BaseCreateQrBinding implements ViewBinding {
    /**
     * This is the top-level view of the layout. bind requires it to be a LinearLayoutCompat, and
     * getRoot returns it.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton btnCreateQr;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final FrameLayout layoutCreateAds;

    @NonNull
    public final LinearLayoutCompat llContent;

    /**
     * Holds the binding built from the view found under the small_template id, not that view
     * itself.
     */
    @NonNull
    public final NativeAdBinding smallTemplate;

    @NonNull
    public final AppBarLayout toolBarCreate;

    @NonNull
    public final QRToolbar toolbar;

    @NonNull
    public final UnderlineTextView tvName;

    @NonNull
    public final AppCompatTextView tvTitleScreen;

    @NonNull
    public final LinearLayoutCompat viewBottom;

    @NonNull
    public final FrameLayout viewContainerCreate;

    @NonNull
    public final NestedScrollView viewMainContent;

    @NonNull
    public final ConstraintLayout viewTop;

    /**
     * The parameter order must match the argument list in bind exactly. Several parameters share a
     * type (two AppCompatImageView, two FrameLayout, and LinearLayoutCompat for the root,
     * llContent and viewBottom), so a swap would still compile and put widgets in the wrong
     * fields.
     */
    private BaseCreateQrBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatButton btnCreateQr,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivIcon,
            @NonNull FrameLayout layoutCreateAds, @NonNull LinearLayoutCompat llContent,
            @NonNull NativeAdBinding smallTemplate, @NonNull AppBarLayout toolBarCreate,
            @NonNull QRToolbar toolbar, @NonNull UnderlineTextView tvName,
            @NonNull AppCompatTextView tvTitleScreen, @NonNull LinearLayoutCompat viewBottom,
            @NonNull FrameLayout viewContainerCreate, @NonNull NestedScrollView viewMainContent,
            @NonNull ConstraintLayout viewTop) {
        this.rootView = rootView;
        this.btnCreateQr = btnCreateQr;
        this.ivBack = ivBack;
        this.ivIcon = ivIcon;
        this.layoutCreateAds = layoutCreateAds;
        this.llContent = llContent;
        this.smallTemplate = smallTemplate;
        this.toolBarCreate = toolBarCreate;
        this.toolbar = toolbar;
        this.tvName = tvName;
        this.tvTitleScreen = tvTitleScreen;
        this.viewBottom = viewBottom;
        this.viewContainerCreate = viewContainerCreate;
        this.viewMainContent = viewMainContent;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseCreateQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view to it. The view is attached by hand below.
        View root = inflater.inflate(R.layout.fragment_base_create_qr, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view has been added to parent. A missing child therefore throws
        // while the new view is already attached.
        return bind(root);
    }

    @NonNull
    public static BaseCreateQrBinding bind(@NonNull View rootView) {
        // Looks up every required child; throws naming the first one that is missing.
        int id;
        missingId: {
            // The resource id is btnCreateQR while the field is btnCreateQr. Lookups use the id
            // name, so search by that when tracing from the layout.
            id = R.id.btnCreateQR;
            AppCompatButton btnCreateQr = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateQr == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.layout_create_ads;
            FrameLayout layoutCreateAds = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreateAds == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.small_template;
            // It is fetched as a plain View because it only serves as the root passed to
            // NativeAdBinding.bind below.
            View smallTemplate = ViewBindings.findChildViewById(rootView, id);
            if (smallTemplate == null) {
                break missingId;
            }
            // The nested binding is built before the remaining eight lookups. If a later child is
            // missing, this work is discarded when bind throws.
            NativeAdBinding binding_smallTemplate = NativeAdBinding.bind(smallTemplate);

            id = R.id.toolBarCreate;
            AppBarLayout toolBarCreate = ViewBindings.findChildViewById(rootView, id);
            if (toolBarCreate == null) {
                break missingId;
            }

            id = R.id.toolbar;
            QRToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvName;
            UnderlineTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvTitleScreen;
            AppCompatTextView tvTitleScreen = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleScreen == null) {
                break missingId;
            }

            id = R.id.viewBottom;
            LinearLayoutCompat viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.viewContainerCreate;
            FrameLayout viewContainerCreate = ViewBindings.findChildViewById(rootView, id);
            if (viewContainerCreate == null) {
                break missingId;
            }

            id = R.id.viewMainContent;
            NestedScrollView viewMainContent = ViewBindings.findChildViewById(rootView, id);
            if (viewMainContent == null) {
                break missingId;
            }

            id = R.id.viewTop;
            ConstraintLayout viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            // The root is cast only after all fourteen lookups succeed. A root of another type
            // then throws ClassCastException rather than the missing-view error.
            return new BaseCreateQrBinding((LinearLayoutCompat) rootView, btnCreateQr, ivBack, ivIcon,
                    layoutCreateAds, llContent, binding_smallTemplate, toolBarCreate, toolbar,
                    tvName, tvTitleScreen, viewBottom, viewContainerCreate, viewMainContent,
                    viewTop);
        }
        // For example, if only viewTop is absent, id is R.id.viewTop, and the message ends with
        // "<package>:id/viewTop".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
