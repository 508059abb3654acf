/*
 * Gives typed access to the views of an event-creation form built from the fragment_create_event
 * layout. inflate builds the view tree and passes its root to bind. bind finds each of the twelve
 * child views by id, casts it to its declared type and hands them all to the private constructor.
 * Because bind is the only path to an instance, a returned binding always has every field filled.
 * If any child is absent, bind throws instead of returning a partial object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Meets the ViewBinding contract through getRoot; every public field refers to a view found
 * beneath that root when bind ran.
 */
public final class FragmentCreateEventBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatCheckBox chkAllDay;

  @NonNull
  public final CustomAutoCompleteTextView etDescription;

  @NonNull
  public final CustomAutoCompleteTextView etLocation;

  @NonNull
  public final CustomAutoCompleteTextView etTitle;

  @NonNull
  public final AppCompatImageView ivClear1;

  @NonNull
  public final AppCompatImageView ivClear2;

  @NonNull
  public final AppCompatImageView ivClear3;

  @NonNull
  public final LinearLayoutCompat llEndTime;

  @NonNull
  public final AppCompatTextView tvBeginDate;

  @NonNull
  public final AppCompatTextView tvBeginTime;

  @NonNull
  public final AppCompatTextView tvEndDate;

  @NonNull
  public final AppCompatTextView tvEndTime;

  /**
   * Private, so instances come only from bind after every view has passed its null check; it
   * stores the references without checking them again.
   */
  private FragmentCreateEventBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatCheckBox chkAllDay, @NonNull CustomAutoCompleteTextView etDescription,
      @NonNull CustomAutoCompleteTextView etLocation,
      @NonNull CustomAutoCompleteTextView etTitle, @NonNull AppCompatImageView ivClear1,
      @NonNull AppCompatImageView ivClear2, @NonNull AppCompatImageView ivClear3,
      @NonNull LinearLayoutCompat llEndTime, @NonNull AppCompatTextView tvBeginDate,
      @NonNull AppCompatTextView tvBeginTime, @NonNull AppCompatTextView tvEndDate,
      @NonNull AppCompatTextView tvEndTime) {
    this.rootView = rootView;
    this.chkAllDay = chkAllDay;
    this.etDescription = etDescription;
    this.etLocation = etLocation;
    this.etTitle = etTitle;
    this.ivClear1 = ivClear1;
    this.ivClear2 = ivClear2;
    this.ivClear3 = ivClear3;
    this.llEndTime = llEndTime;
    this.tvBeginDate = tvBeginDate;
    this.tvBeginTime = tvBeginTime;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
  }

  /**
   * Returns the same view bind was given, typed as LinearLayoutCompat so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can derive layout params from
    // it yet still return the layout's own root; passing true would return the parent, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_create_event, parent, false);
    // Attachment is done by hand here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateEventBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception below,
    // with id still naming the view that was not found.
    missingId: {
      // id is set before each lookup so it always names the view whose check failed; when several
      // views are absent, only the first in this order is reported.
      id = R.id.chk_all_day;
      AppCompatCheckBox chkAllDay = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (chkAllDay == null) {
        break missingId;
      }

      id = R.id.etDescription;
      CustomAutoCompleteTextView etDescription = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etLocation;
      CustomAutoCompleteTextView etLocation = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.etTitle;
      CustomAutoCompleteTextView etTitle = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_clear1;
      AppCompatImageView ivClear1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClear1 == null) {
        break missingId;
      }

      id = R.id.iv_clear2;
      AppCompatImageView ivClear2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClear2 == null) {
        break missingId;
      }

      id = R.id.iv_clear3;
      AppCompatImageView ivClear3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClear3 == null) {
        break missingId;
      }

      id = R.id.llEndTime;
      LinearLayoutCompat llEndTime = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.tvBeginDate;
      AppCompatTextView tvBeginDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeginDate == null) {
        break missingId;
      }

      id = R.id.tvBeginTime;
      AppCompatTextView tvBeginTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBeginTime == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      AppCompatTextView tvEndDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      AppCompatTextView tvEndTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      // The root itself is cast, so the view passed to bind must also be a LinearLayoutCompat or a
      // ClassCastException follows.
      return new FragmentCreateEventBinding((LinearLayoutCompat) rootView, chkAllDay, etDescription,
          etLocation, etTitle, ivClear1, ivClear2, ivClear3, llEndTime, tvBeginDate, tvBeginTime,
          tvEndDate, tvEndTime);
    }
    // Example: if chk_all_day and etDescription are found but etLocation is not, id holds
    // R.id.etLocation, getResourceName returns a name of the form package:id/etLocation, and that
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
