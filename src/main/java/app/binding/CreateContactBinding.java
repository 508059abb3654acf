/*
 * Holds typed references to the contact form's views: nine editable text fields, two add icons and
 * nine clear icons, all under a LinearLayoutCompat root. inflate builds the form from its layout
 * resource and hands the root to bind. bind looks up each child by resource id in a fixed order
 * and calls the private constructor only after every lookup succeeds, so each public field is set
 * once and is non-null for the binding's lifetime. A layout lacking any of these ids makes bind
 * throw rather than return a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CreateContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomAutoCompleteTextView address;

  @NonNull
  public final CustomAutoCompleteTextView company;

  @NonNull
  public final CustomAutoCompleteTextView jobTitle;

  @NonNull
  public final CustomAutoCompleteTextView myName;

  @NonNull
  public final CustomAutoCompleteTextView phoneNumber;

  @NonNull
  public final CustomAutoCompleteTextView region;

  @NonNull
  public final CustomAutoCompleteTextView toEmail;

  @NonNull
  public final CustomAutoCompleteTextView website;

  @NonNull
  public final CustomAutoCompleteTextView zipcode;

  /**
   * Typed as plain ImageView, unlike the AppCompatImageView clear icons; bind casts each found
   * view to its field type, so a layout widget of an incompatible class fails with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final ImageView addEmailIcon;

  @NonNull
  public final ImageView addPhoneIcon;

  /**
   * The nine clear icons are matched by number, not by name: iv_clear1 through iv_clear9 go to
   * address, company, job title, name, phone number, region, email, website and zip code in that
   * order, so iv_clear4 becomes clearMyName and renumbering the icons in the layout swaps which
   * field each one refers to.
   */
  @NonNull
  public final AppCompatImageView clearAddress;

  @NonNull
  public final AppCompatImageView clearCompany;

  @NonNull
  public final AppCompatImageView clearJobTitle;

  @NonNull
  public final AppCompatImageView clearMyName;

  @NonNull
  public final AppCompatImageView clearPhoneNumber;

  @NonNull
  public final AppCompatImageView clearRegion;

  @NonNull
  public final AppCompatImageView clearToEmail;

  @NonNull
  public final AppCompatImageView clearWebsite;

  @NonNull
  public final AppCompatImageView clearZipcode;

  /**
   * Private so that instances come only from bind, which has already checked every argument; it
   * stores references and checks nothing itself.
   */
  private CreateContactBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomAutoCompleteTextView address, @NonNull CustomAutoCompleteTextView company,
      @NonNull CustomAutoCompleteTextView jobTitle, @NonNull CustomAutoCompleteTextView myName,
      @NonNull CustomAutoCompleteTextView phoneNumber, @NonNull CustomAutoCompleteTextView region,
      @NonNull CustomAutoCompleteTextView toEmail, @NonNull CustomAutoCompleteTextView website,
      @NonNull CustomAutoCompleteTextView zipcode, @NonNull ImageView addEmailIcon,
      @NonNull ImageView addPhoneIcon, @NonNull AppCompatImageView clearAddress,
      @NonNull AppCompatImageView clearCompany, @NonNull AppCompatImageView clearJobTitle,
      @NonNull AppCompatImageView clearMyName, @NonNull AppCompatImageView clearPhoneNumber,
      @NonNull AppCompatImageView clearRegion, @NonNull AppCompatImageView clearToEmail,
      @NonNull AppCompatImageView clearWebsite, @NonNull AppCompatImageView clearZipcode) {
    this.rootView = rootView;
    this.address = address;
    this.company = company;
    this.jobTitle = jobTitle;
    this.myName = myName;
    this.phoneNumber = phoneNumber;
    this.region = region;
    this.toEmail = toEmail;
    this.website = website;
    this.zipcode = zipcode;
    this.addEmailIcon = addEmailIcon;
    this.addPhoneIcon = addPhoneIcon;
    this.clearAddress = clearAddress;
    this.clearCompany = clearCompany;
    this.clearJobTitle = clearJobTitle;
    this.clearMyName = clearMyName;
    this.clearPhoneNumber = clearPhoneNumber;
    this.clearRegion = clearRegion;
    this.clearToEmail = clearToEmail;
    this.clearWebsite = clearWebsite;
    this.clearZipcode = clearZipcode;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets that parent's layout parameters, and attachment
    // is left to addView below; this keeps the returned root as the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_create_contact, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it; with
    // false a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static CreateContactBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; each step assigns it before searching, so after a
    // break it still names the view that was not found.
    int id;
    // Every null lookup breaks out of this labeled block to the throw below, and the return at its
    // end is the only normal exit; lookups stop at the first missing view, so with both etAddress
    // and et_zipcode absent only etAddress is reported.
    missingId: {
      id = R.id.etAddress;
      CustomAutoCompleteTextView address = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.et_company;
      CustomAutoCompleteTextView company = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.et_job_title;
      CustomAutoCompleteTextView jobTitle = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (jobTitle == null) {
        break missingId;
      }

      id = R.id.etMyName;
      CustomAutoCompleteTextView myName = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (myName == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      CustomAutoCompleteTextView phoneNumber = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.et_region;
      CustomAutoCompleteTextView region = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.et_to_email;
      CustomAutoCompleteTextView toEmail = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (toEmail == null) {
        break missingId;
      }

      id = R.id.et_website;
      CustomAutoCompleteTextView website = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      id = R.id.et_zipcode;
      CustomAutoCompleteTextView zipcode = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (zipcode == null) {
        break missingId;
      }

      id = R.id.iv_add_email;
      ImageView addEmailIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addEmailIcon == null) {
        break missingId;
      }

      id = R.id.iv_add_phone;
      ImageView addPhoneIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addPhoneIcon == null) {
        break missingId;
      }

      id = R.id.iv_clear1;
      AppCompatImageView clearAddress = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearAddress == null) {
        break missingId;
      }

      id = R.id.iv_clear2;
      AppCompatImageView clearCompany = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearCompany == null) {
        break missingId;
      }

      id = R.id.iv_clear3;
      AppCompatImageView clearJobTitle = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearJobTitle == null) {
        break missingId;
      }

      id = R.id.iv_clear4;
      AppCompatImageView clearMyName = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearMyName == null) {
        break missingId;
      }

      id = R.id.iv_clear5;
      AppCompatImageView clearPhoneNumber = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_clear6;
      AppCompatImageView clearRegion = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearRegion == null) {
        break missingId;
      }

      id = R.id.iv_clear7;
      AppCompatImageView clearToEmail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearToEmail == null) {
        break missingId;
      }

      id = R.id.iv_clear8;
      AppCompatImageView clearWebsite = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearWebsite == null) {
        break missingId;
      }

      id = R.id.iv_clear9;
      AppCompatImageView clearZipcode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearZipcode == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a root of the wrong class
      // gives ClassCastException even when every child exists.
      return new CreateContactBinding((LinearLayoutCompat) rootView, address, company, jobTitle,
          myName, phoneNumber, region, toEmail, website, zipcode, addEmailIcon, addPhoneIcon,
          clearAddress, clearCompany, clearJobTitle, clearMyName, clearPhoneNumber, clearRegion,
          clearToEmail, clearWebsite, clearZipcode);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, for
    // example one ending in id/et_region when the region field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null is what lets bind promise a non-null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
