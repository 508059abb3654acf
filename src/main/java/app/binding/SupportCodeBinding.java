/*
 * Binds a screen with an app bar, a back icon, a toolbar, a title text and a RecyclerView list
 * under a LinearLayoutCompat root, using the usual path: inflate loads the layout and bind
 * resolves each child id before constructing. The content field is not looked up by id; it is the
 * root itself, so content and getRoot return one and the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.obralix.qrcode.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SupportCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Same object as rootView, so any change made through content is a change to the root view.
   */
  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final RecyclerView codesList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  private SupportCodeBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatImageView ivBack, @NonNull LinearLayoutCompat content,
      @NonNull RecyclerView codesList, @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivBack = ivBack;
    this.content = content;
    this.codesList = codesList;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because attachment is done by addView rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.fragment_support_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root layout itself also serves as the content container
      LinearLayoutCompat content = (LinearLayoutCompat) rootView;

      // The root was already cast above, so a root of another class throws ClassCastException
      // before this lookup runs. Because content needs no lookup, it can never be the view named
      // in the exception; only the five id lookups can fail, and they are checked in the order
      // app_bar_layout, ivBack, rvCodes, toolbar, tvTitleScreen.
      id = R.id.rvCodes;
      RecyclerView codesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (codesList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SupportCodeBinding((LinearLayoutCompat) rootView, appBarLayout, ivBack, content,
          codesList, toolbar, titleText);
    }
    // Names the first missing id through getResourceName, for example one ending in id/rvCodes
    // when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
