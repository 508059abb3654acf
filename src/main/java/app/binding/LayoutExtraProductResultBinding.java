/*
 * Binds layout_extra_product_result, a LinearLayout made of three included sub-layouts, and
 * exposes each one as its own nested binding rather than as a raw view. Either inflate overload
 * inflates the layout and calls bind. bind finds each include by id, wraps it with the matching
 * binding class's bind, then moves on to the next. It throws NullPointerException naming the first
 * include id that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

public final class LayoutExtraProductResultBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Each of these three fields wraps the root view of one included sub-layout. Their children
     * are reached through these bindings, not through this class.
     */
    @NonNull
    public final ChildMoreBinding viewChildMore;

    @NonNull
    public final AmazonSearchBinding viewChildSearchAmazon;

    @NonNull
    public final SearchOnlineItemBinding viewChildSearchOnline;

    private LayoutExtraProductResultBinding(@NonNull LinearLayout rootView,
            @NonNull ChildMoreBinding viewChildMore,
            @NonNull AmazonSearchBinding viewChildSearchAmazon,
            @NonNull SearchOnlineItemBinding viewChildSearchOnline) {
        this.rootView = rootView;
        this.viewChildMore = viewChildMore;
        this.viewChildSearchAmazon = viewChildSearchAmazon;
        this.viewChildSearchOnline = viewChildSearchOnline;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutExtraProductResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate with no parent, so the root has no container layout
        // params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutExtraProductResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, with addView run separately. When attachToParent is true
        // parent must be non-null, and bind runs after the root is already attached.
        View root = inflater.inflate(R.layout.layout_extra_product_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutExtraProductResultBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id set for the error below.
        int id;
        missingId: {
            id = R.id.view_child_more;
            // The include is found as a plain View by its id. The typed sub-binding is built from
            // it on the next line, not by a cast here.
            View viewChildMore = ViewBindings.findChildViewById(rootView, id);
            if (viewChildMore == null) {
                break missingId;
            }
            // The nested bind runs before the next include is looked up. The sub-bindings are
            // built in the order more, Amazon search, online search, and anything the nested bind
            // throws ends this method before the later lookups.
            ChildMoreBinding binding_viewChildMore = ChildMoreBinding.bind(viewChildMore);

            id = R.id.view_child_search_amazon;
            View viewChildSearchAmazon = ViewBindings.findChildViewById(rootView, id);
            if (viewChildSearchAmazon == null) {
                break missingId;
            }
            // Like the previous include, this view is handed straight to its own binding class,
            // which resolves that sub-layout's children.
            AmazonSearchBinding binding_viewChildSearchAmazon = AmazonSearchBinding.bind(viewChildSearchAmazon);

            id = R.id.view_child_search_online;
            View viewChildSearchOnline = ViewBindings.findChildViewById(rootView, id);
            if (viewChildSearchOnline == null) {
                break missingId;
            }
            SearchOnlineItemBinding binding_viewChildSearchOnline = SearchOnlineItemBinding.bind(viewChildSearchOnline);

            // The root is cast to LinearLayout only after all three sub-bindings exist, so a root
            // of another type throws ClassCastException here.
            return new LayoutExtraProductResultBinding((LinearLayout) rootView,
                    binding_viewChildMore, binding_viewChildSearchAmazon,
                    binding_viewChildSearchOnline);
        }
        // id still holds the include id whose lookup returned null. getResourceName turns it into
        // the readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
