/*
 * Binds the fragment_feedback layout. inflate builds the tree, and bind resolves nine children by
 * id and takes the root itself as the tenth. The private constructor then stores them as public
 * final fields. The root therefore appears twice: as rootView, returned by getRoot, and as
 * llChooseFeedback.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.tagslayout.TagsLayout;
import com.obralix.qrcode_theme.view.QRToolbarTitle;

/**
 * Binding for the fragment_feedback layout.
 */
public final class FeedbackBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * It is typed as LinearLayoutCompat, not as a button, so only layout and View methods are
     * reachable through this field.
     */
    @NonNull
    public final LinearLayoutCompat btnSubmit;

    @NonNull
    public final AppCompatEditText edtFeedbackOther;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivCamera;

    /**
     * This is the same object as rootView. bind assigns it by casting the root, so it never causes
     * a missing-view error.
     */
    @NonNull
    public final LinearLayoutCompat llChooseFeedback;

    @NonNull
    public final RecyclerView rvImage;

    @NonNull
    public final TagsLayout tagsLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final QRToolbarTitle tvTitleScreen;

    /**
     * The parameter order must match the call in bind. rootView, btnSubmit and llChooseFeedback
     * share LinearLayoutCompat, and ivBack and ivCamera share AppCompatImageView. Swapping either
     * group compiles but mixes up the views.
     */
    private FeedbackBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull LinearLayoutCompat btnSubmit,
            @NonNull AppCompatEditText edtFeedbackOther, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivCamera, @NonNull LinearLayoutCompat llChooseFeedback,
            @NonNull RecyclerView rvImage, @NonNull TagsLayout tagsLayout, @NonNull Toolbar toolbar,
            @NonNull QRToolbarTitle tvTitleScreen) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnSubmit = btnSubmit;
        this.edtFeedbackOther = edtFeedbackOther;
        this.ivBack = ivBack;
        this.ivCamera = ivCamera;
        this.llChooseFeedback = llChooseFeedback;
        this.rvImage = rvImage;
        this.tagsLayout = tagsLayout;
        this.toolbar = toolbar;
        this.tvTitleScreen = tvTitleScreen;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets it supply layout params without the inflater
        // adding the view.
        View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
        // When this flag is true, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is already attached at this point, so a missing child throws after the add has
        // happened.
        return bind(root);
    }

    @NonNull
    public static FeedbackBinding bind(@NonNull View rootView) {
        // Looks up every required child; throws naming the first one that is missing.
        int id;
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            LinearLayoutCompat btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.edtFeedbackOther;
            AppCompatEditText edtFeedbackOther = ViewBindings.findChildViewById(rootView, id);
            if (edtFeedbackOther == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivCamera;
            AppCompatImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayoutCompat. This
            // happens only after the five lookups before it succeed.
            LinearLayoutCompat llChooseFeedback = (LinearLayoutCompat) rootView;

            id = R.id.rv_image;
            RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
            if (rvImage == null) {
                break missingId;
            }

            id = R.id.tagsLayout;
            TagsLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvTitleScreen;
            QRToolbarTitle tvTitleScreen = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleScreen == null) {
                break missingId;
            }

            // rootView is passed twice: once as the root and once, already cast, as
            // llChooseFeedback.
            return new FeedbackBinding((LinearLayoutCompat) rootView, appBarLayout, btnSubmit,
                    edtFeedbackOther, ivBack, ivCamera, llChooseFeedback, rvImage, tagsLayout,
                    toolbar, tvTitleScreen);
        }
        // For example, with no tagsLayout child, id is R.id.tagsLayout, and the message ends with
        // "<package>:id/tagsLayout".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
