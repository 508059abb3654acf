/*
 * Binds the activity_my_browser screen, a LinearLayoutCompat root with an app bar and toolbar, a
 * URL input, back and clear icons, a linear progress bar, an error text and a WebView. Either
 * inflate overload inflates the layout and calls bind. bind resolves eight children by id in a
 * fixed order. It returns a binding holding every one of them, or throws NullPointerException with
 * the resource name of the first id it cannot find. getRoot returns the LinearLayoutCompat to use
 * as the screen's content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;
import com.obralix.qrcode_theme.view.QRToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyBrowserActivityBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppBarLayout appBarWebView;

    @NonNull
    public final CustomAutoCompleteTextView edtWeb;

    /**
     * ivBack and ivClear share a type. The constructor's argument order, ivBack before ivClear, is
     * what keeps each field on its own id.
     */
    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivClear;

    @NonNull
    public final LinearProgressIndicator lineProgressBar;

    @NonNull
    public final QRToolbar toolbarWebView;

    @NonNull
    public final AppCompatTextView tvErrorMessage;

    @NonNull
    public final WebView webView;

    private MyBrowserActivityBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppBarLayout appBarWebView, @NonNull CustomAutoCompleteTextView edtWeb,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivClear,
            @NonNull LinearProgressIndicator lineProgressBar, @NonNull QRToolbar toolbarWebView,
            @NonNull AppCompatTextView tvErrorMessage, @NonNull WebView webView) {
        this.rootView = rootView;
        this.appBarWebView = appBarWebView;
        this.edtWeb = edtWeb;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.lineProgressBar = lineProgressBar;
        this.toolbarWebView = toolbarWebView;
        this.tvErrorMessage = tvErrorMessage;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * A detached inflate with no parent: the root gets no container layout params and is not added
     * to any view.
     */
    @NonNull
    public static MyBrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyBrowserActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached so attachment is decided only by the addView below. That call
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_my_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyBrowserActivityBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id set for the error below.
        int id;
        // Lookups run appBarWebView, edt_web, ivBack, iv_clear, lineProgressBar, toolbarWebView,
        // tvErrorMessage, webView. The first null breaks out with id on that view, so later views
        // are never searched.
        missingId: {
            id = R.id.appBarWebView;
            AppBarLayout appBarWebView = ViewBindings.findChildViewById(rootView, id);
            if (appBarWebView == null) {
                break missingId;
            }

            id = R.id.edt_web;
            CustomAutoCompleteTextView edtWeb = ViewBindings.findChildViewById(rootView, id);
            if (edtWeb == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.lineProgressBar;
            LinearProgressIndicator lineProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (lineProgressBar == null) {
                break missingId;
            }

            id = R.id.toolbarWebView;
            QRToolbar toolbarWebView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarWebView == null) {
                break missingId;
            }

            // The error text is resolved like the others, so the screen cannot be bound without it
            // even if no error is ever shown.
            id = R.id.tvErrorMessage;
            AppCompatTextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }

            id = R.id.webView;
            // webView is the last lookup. If it alone is missing, all seven earlier views have
            // been found before the break reports webView.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast to LinearLayoutCompat only after all eight children are found. A
            // root of another type throws ClassCastException here instead of the missing-view
            // error.
            return new MyBrowserActivityBinding((LinearLayoutCompat) rootView, appBarWebView, edtWeb,
                    ivBack, ivClear, lineProgressBar, toolbarWebView, tvErrorMessage, webView);
        }
        // Reached only through a break. getResourceName maps the stored id to its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
