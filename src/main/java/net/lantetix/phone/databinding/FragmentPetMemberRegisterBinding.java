/*
 * Binds fragment_pet_member_register, a ScrollView root holding eleven required children: four
 * EditTexts, five BaseTextViews, an ImageView and a Button. inflate creates the tree detached,
 * adds it to the parent when asked, and hands it to bind. bind resolves every child by id in a
 * fixed order and throws at the first one it cannot find, so a returned binding holds all eleven
 * references. getRoot gives back the ScrollView.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding class for the view resource {@code fragment_pet_member_register.xml}.
 */
@SuppressWarnings("all")
public final class FragmentPetMemberRegisterBinding implements ViewBinding {
  /**
   * The top view of the layout and the value getRoot returns; the other fields are its
   * descendants.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText idFourDigitsEditText;

  /**
   * issueShop is an EditText while its neighbour issueShopDescription is a BaseTextView; the
   * declared types must match the views in the layout, or the assignments in bind fail with
   * ClassCastException.
   */
  @NonNull
  public final EditText issueShop;

  @NonNull
  public final BaseTextView issueShopDescription;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final BaseTextView memberPointsDescription;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final Button nextStepBtn;

  @NonNull
  public final EditText numberEditText;

  @NonNull
  public final BaseTextView regionDescription;

  @NonNull
  public final BaseTextView regionPick;

  @NonNull
  public final BaseTextView serviceTermsDescription;

  /**
   * Takes the root and all eleven children in the same order as the fields; bind passes them by
   * position, so reordering the parameters means updating that call.
   */
  public FragmentPetMemberRegisterBinding(@NonNull ScrollView rootView,
      @NonNull EditText idFourDigitsEditText, @NonNull EditText issueShop,
      @NonNull BaseTextView issueShopDescription, @NonNull ImageView logo,
      @NonNull BaseTextView memberPointsDescription, @NonNull EditText nameEditText,
      @NonNull Button nextStepBtn, @NonNull EditText numberEditText,
      @NonNull BaseTextView regionDescription, @NonNull BaseTextView regionPick,
      @NonNull BaseTextView serviceTermsDescription) {
    this.rootView = rootView;
    this.idFourDigitsEditText = idFourDigitsEditText;
    this.issueShop = issueShop;
    this.issueShopDescription = issueShopDescription;
    this.logo = logo;
    this.memberPointsDescription = memberPointsDescription;
    this.nameEditText = nameEditText;
    this.nextStepBtn = nextStepBtn;
    this.numberEditText = numberEditText;
    this.regionDescription = regionDescription;
    this.regionPick = regionPick;
    this.serviceTermsDescription = serviceTermsDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPetMemberRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetMemberRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters for the ScrollView root; attaching is left to addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pet_member_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetMemberRegisterBinding bind(@NonNull View rootView) {
    int id;
    // The eleven lookups run in alphabetical order of id name, from id_four_digits_edit_text to
    // service_terms_description, and id is reassigned before each one, so it always marks the
    // lookup in progress.
    missingId: {
      id = R.id.id_four_digits_edit_text;
      EditText idFourDigitsEditText = ViewBindings.findChildViewById(rootView, id);
      if (idFourDigitsEditText == null) {
        break missingId;
      }

      id = R.id.issue_shop;
      EditText issueShop = ViewBindings.findChildViewById(rootView, id);
      if (issueShop == null) {
        break missingId;
      }

      id = R.id.issue_shop_description;
      BaseTextView issueShopDescription = ViewBindings.findChildViewById(rootView, id);
      if (issueShopDescription == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.member_points_description;
      BaseTextView memberPointsDescription = ViewBindings.findChildViewById(rootView, id);
      if (memberPointsDescription == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      // Example: if every view through name_edit_text is found but next_step_btn is not, the break
      // leaves id equal to R.id.next_step_btn and the later lookups never run.
      id = R.id.next_step_btn;
      Button nextStepBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextStepBtn == null) {
        break missingId;
      }

      id = R.id.number_edit_text;
      EditText numberEditText = ViewBindings.findChildViewById(rootView, id);
      if (numberEditText == null) {
        break missingId;
      }

      id = R.id.region_description;
      BaseTextView regionDescription = ViewBindings.findChildViewById(rootView, id);
      if (regionDescription == null) {
        break missingId;
      }

      id = R.id.region_pick;
      BaseTextView regionPick = ViewBindings.findChildViewById(rootView, id);
      if (regionPick == null) {
        break missingId;
      }

      id = R.id.service_terms_description;
      BaseTextView serviceTermsDescription = ViewBindings.findChildViewById(rootView, id);
      if (serviceTermsDescription == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all eleven children are found; a root of another
      // type fails here with ClassCastException.
      return new FragmentPetMemberRegisterBinding((ScrollView) rootView, idFourDigitsEditText,
          issueShop, issueShopDescription, logo, memberPointsDescription, nameEditText, nextStepBtn,
          numberEditText, regionDescription, regionPick, serviceTermsDescription);
    }
    // getResourceName converts the failed id into package:id/name form, so the thrown
    // NullPointerException names the exact view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
