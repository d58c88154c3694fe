/*
 * Binds the chat room login layout, exposing its RelativeLayout root, login button and logo image.
 * inflate builds the view from the layout resource and passes it to bind. bind finds both children
 * by id and either returns a binding or throws, naming the first one that is absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class LiveChatroomLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final ImageView logo;

  public LiveChatroomLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button loginBtn,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveChatroomLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveChatroomLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_chatroom_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveChatroomLoginBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the resource id that was not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it with id
    // still set. Reaching the return means both login_btn and logo were found.
    missingId: {
      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      return new LiveChatroomLoginBinding((RelativeLayout) rootView, loginBtn, logo);
    }
    // This is only reached through a break, so id is login_btn if the button was missing and logo
    // otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
