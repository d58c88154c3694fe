/*
 * Gives typed access to the invite-code screen: a banner image, caution and help text pairs, a
 * toolbar and an invite-code item each wrapped in their own binding, and a scroll view. inflate
 * creates the view tree from the layout and hands its root to bind. bind finds every required
 * child in a fixed order and builds the instance only when all of them exist.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * Fields are final and set once in the constructor, so an instance stays tied to the one view tree
 * it was bound from.
 */
public final class ActivityInviteCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView cautionDescription;

  @NonNull
  public final TextView cautionTitle;

  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final TextView helpDescription;

  @NonNull
  public final TextView helpTitle;

  @NonNull
  public final ListItemInviteCodeBinding inviteCodeItem;

  @NonNull
  public final ScrollView scrollView;

  public ActivityInviteCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView banner,
      @NonNull TextView cautionDescription, @NonNull TextView cautionTitle,
      @NonNull EtToolbarBinding etToolbar, @NonNull TextView helpDescription,
      @NonNull TextView helpTitle, @NonNull ListItemInviteCodeBinding inviteCodeItem,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.banner = banner;
    this.cautionDescription = cautionDescription;
    this.cautionTitle = cautionTitle;
    this.etToolbar = etToolbar;
    this.helpDescription = helpDescription;
    this.helpTitle = helpTitle;
    this.inviteCodeItem = inviteCodeItem;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach false gives the root layout parameters from parent but returns the
   * layout's own root; the manual addView afterwards attaches it only when asked, which requires a
   * non-null parent.
   */
  @NonNull
  public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteCodeBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the view being looked up, so a break out of the labeled
    // block leaves the id of the first missing view for the error message below.
    int id;
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.caution_description;
      TextView cautionDescription = ViewBindings.findChildViewById(rootView, id);
      if (cautionDescription == null) {
        break missingId;
      }

      id = R.id.caution_title;
      TextView cautionTitle = ViewBindings.findChildViewById(rootView, id);
      if (cautionTitle == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      // Included layouts are found as plain Views by the include's id and then handed to their own
      // binding class, so the nested binding starts from that included root.
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.help_description;
      TextView helpDescription = ViewBindings.findChildViewById(rootView, id);
      if (helpDescription == null) {
        break missingId;
      }

      id = R.id.help_title;
      TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.invite_code_item;
      View inviteCodeItem = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeItem == null) {
        break missingId;
      }
      ListItemInviteCodeBinding binding_inviteCodeItem = ListItemInviteCodeBinding.bind(inviteCodeItem);

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException even when every child was found.
      return new ActivityInviteCodeBinding((LinearLayout) rootView, banner, cautionDescription,
          cautionTitle, binding_etToolbar, helpDescription, helpTitle, binding_inviteCodeItem,
          scrollView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so when banner is
    // missing the message names the banner id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
