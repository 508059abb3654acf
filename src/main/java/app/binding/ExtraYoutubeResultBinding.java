/*
 * Binds the layout_extra_youtube_result layout, made of four included sections, each wrapped in
 * its own nested binding class. It offers a one-argument inflate that uses no parent, a
 * three-argument inflate, and bind. bind finds each include by id, hands the found view at once to
 * the matching nested bind, and builds this object only after all four succeed. A missing include
 * is reported by resource name in a NullPointerException.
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

public final class ExtraYoutubeResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding for the include under view_child_more; the views inside that include are
     * reached through it.
     */
    @NonNull
    public final ChildMoreBinding viewChildMore;

    @NonNull
    public final ChildOpenBrowserBinding viewChildOpenBrowser;

    /**
     * The id is view_child_open_youtube but the type is YoutubeSupportBinding, so search by id
     * when tracing this field.
     */
    @NonNull
    public final YoutubeSupportBinding viewChildOpenYoutube;

    @NonNull
    public final SearchOnlineItemBinding viewChildSearchOnline;

    private ExtraYoutubeResultBinding(@NonNull LinearLayout rootView,
            @NonNull ChildMoreBinding viewChildMore,
            @NonNull ChildOpenBrowserBinding viewChildOpenBrowser,
            @NonNull YoutubeSupportBinding viewChildOpenYoutube,
            @NonNull SearchOnlineItemBinding viewChildSearchOnline) {
        this.rootView = rootView;
        this.viewChildMore = viewChildMore;
        this.viewChildOpenBrowser = viewChildOpenBrowser;
        this.viewChildOpenYoutube = viewChildOpenYoutube;
        this.viewChildSearchOnline = viewChildSearchOnline;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the layout gets no parent layout parameters and is
     * left unattached.
     */
    @NonNull
    public static ExtraYoutubeResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the root is added by hand, so parent must not be null.
     */
    @NonNull
    public static ExtraYoutubeResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_extra_youtube_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExtraYoutubeResultBinding bind(@NonNull View rootView) {
        // Records the id being searched, so the exception after the block names the missing
        // include.
        int id;
        missingId: {
            id = R.id.view_child_more;
            View viewChildMore = ViewBindings.findChildViewById(rootView, id);
            if (viewChildMore == null) {
                break missingId;
            }
            // Each nested bind runs before the next lookup, so the nested bindings run their own
            // binding steps in this same order.
            ChildMoreBinding viewChildMoreBinding = ChildMoreBinding.bind(viewChildMore);

            id = R.id.view_child_open_browser;
            View viewChildOpenBrowser = ViewBindings.findChildViewById(rootView, id);
            if (viewChildOpenBrowser == null) {
                break missingId;
            }
            ChildOpenBrowserBinding viewChildOpenBrowserBinding = ChildOpenBrowserBinding.bind(viewChildOpenBrowser);

            id = R.id.view_child_open_youtube;
            View viewChildOpenYoutube = ViewBindings.findChildViewById(rootView, id);
            if (viewChildOpenYoutube == null) {
                break missingId;
            }
            YoutubeSupportBinding viewChildOpenYoutubeBinding = YoutubeSupportBinding.bind(viewChildOpenYoutube);

            id = R.id.view_child_search_online;
            View viewChildSearchOnline = ViewBindings.findChildViewById(rootView, id);
            if (viewChildSearchOnline == null) {
                break missingId;
            }
            SearchOnlineItemBinding viewChildSearchOnlineBinding = SearchOnlineItemBinding.bind(viewChildSearchOnline);

            // The cast of the root to LinearLayout happens only after all four includes were found
            // and bound.
            return new ExtraYoutubeResultBinding((LinearLayout) rootView, viewChildMoreBinding,
                    viewChildOpenBrowserBinding, viewChildOpenYoutubeBinding,
                    viewChildSearchOnlineBinding);
        }
        // Reached only through a break, with id still set to the include that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
