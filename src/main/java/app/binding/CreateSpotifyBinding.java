/*
 * Gives typed access to the views of the fragment_create_spotify layout: a ScrollView root holding
 * two CustomAutoCompleteTextView inputs and two AppCompatImageView icons. inflate builds the
 * hierarchy and hands its root to bind. bind resolves every child once, so callers use the public
 * final fields instead of searching the tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CreateSpotifyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomAutoCompleteTextView etArtistName;

  @NonNull
  public final CustomAutoCompleteTextView etSongName;

  @NonNull
  public final AppCompatImageView ivClear1;

  @NonNull
  public final AppCompatImageView ivClear2;

  private CreateSpotifyBinding(@NonNull ScrollView rootView,
      @NonNull CustomAutoCompleteTextView etArtistName,
      @NonNull CustomAutoCompleteTextView etSongName, @NonNull AppCompatImageView ivClear1,
      @NonNull AppCompatImageView ivClear2) {
    this.rootView = rootView;
    this.etArtistName = etArtistName;
    this.etSongName = etSongName;
    this.ivClear1 = ivClear1;
    this.ivClear2 = ivClear2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateSpotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_create_spotify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateSpotifyBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break lands on the throw naming the first missing
    // view. If etSongName is absent, the message names it and the two icons are never searched.
    int id;
    missingId: {
      id = R.id.etArtistName;
      CustomAutoCompleteTextView etArtistName = ViewBindings.findChildViewById(rootView, id);
      if (etArtistName == null) {
        break missingId;
      }

      id = R.id.etSongName;
      CustomAutoCompleteTextView etSongName = ViewBindings.findChildViewById(rootView, id);
      if (etSongName == null) {
        break missingId;
      }

      id = R.id.iv_clear1;
      AppCompatImageView ivClear1 = ViewBindings.findChildViewById(rootView, id);
      if (ivClear1 == null) {
        break missingId;
      }

      id = R.id.iv_clear2;
      AppCompatImageView ivClear2 = ViewBindings.findChildViewById(rootView, id);
      if (ivClear2 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type fails here with
      // ClassCastException.
      return new CreateSpotifyBinding((ScrollView) rootView, etArtistName, etSongName, ivClear1,
          ivClear2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
