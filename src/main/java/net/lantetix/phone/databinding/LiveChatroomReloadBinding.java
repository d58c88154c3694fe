/*
 * Binds the chat room reload layout, a RelativeLayout holding a reload button and a text view, so
 * callers can set the message and click handling through fields. Both inflate overloads end in
 * bind, which looks up the two children by id. It throws if either is absent, so a returned
 * binding always holds both.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class LiveChatroomReloadBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button reloadBtn;

  @NonNull
  public final BaseTextView text;

  public LiveChatroomReloadBinding(@NonNull RelativeLayout rootView, @NonNull Button reloadBtn,
      @NonNull BaseTextView text) {
    this.rootView = rootView;
    this.reloadBtn = reloadBtn;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveChatroomReloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveChatroomReloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from the parent.
    // Attaching is done explicitly on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.live_chatroom_reload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveChatroomReloadBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.reload_btn;
      Button reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.text;
      BaseTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a RelativeLayout fails here
      // with a ClassCastException.
      return new LiveChatroomReloadBinding((RelativeLayout) rootView, reloadBtn, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
