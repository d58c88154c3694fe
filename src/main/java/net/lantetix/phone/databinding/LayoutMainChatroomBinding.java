/*
 * Provides typed references to the views of the main chatroom panel, including chatroom output and
 * input views, login and reload views, an animated slide button and two dividers. inflate builds
 * the layout and passes its root to bind. bind resolves thirteen child IDs one after another and
 * constructs the binding only when every one is found. A missing view ends the lookups at once,
 * and bind throws with that ID's resource name. The root is a LinearLayout, returned from getRoot.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.privobex.android.sdk.messaging.ui.ChatroomInputView;
import io.privobex.android.sdk.messaging.ui.ChatroomOutputView;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.module.chatroom.ChatroomLoginView;
import net.lantetix.phone.module.chatroom.ChatroomReloadView;
import net.lantetix.phone.widget.TextSwitchView;

public final class LayoutMainChatroomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Plain View type, so any widget with the bottom_divider ID satisfies the lookup. The same holds
   * for topDivider.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView chatImage;

  @NonNull
  public final TextSwitchView chatMessage;

  @NonNull
  public final LinearLayout chatMessageContainer;

  @NonNull
  public final BaseTextView chatroomHeaderTitle;

  /**
   * Type from the messaging SDK's UI package. The binding only finds and casts it and does no
   * setup of its own.
   */
  @NonNull
  public final ChatroomOutputView chatroomOutputView;

  @NonNull
  public final RelativeLayout chatroomView;

  @NonNull
  public final ConstraintLayout headerContainer;

  /**
   * Unlike the other fields, this one is resolved through the platform ID android.R.id.inputArea
   * instead of the app's R class. The layout must therefore give the input view that framework ID.
   */
  @NonNull
  public final ChatroomInputView inputArea;

  @NonNull
  public final ChatroomLoginView loginView;

  @NonNull
  public final ChatroomReloadView reloadView;

  /**
   * Lottie animation view. The binding only stores the reference and starts no animation.
   */
  @NonNull
  public final LottieAnimationView slideButton;

  @NonNull
  public final View topDivider;

  public LayoutMainChatroomBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
      @NonNull ImageView chatImage, @NonNull TextSwitchView chatMessage,
      @NonNull LinearLayout chatMessageContainer, @NonNull BaseTextView chatroomHeaderTitle,
      @NonNull ChatroomOutputView chatroomOutputView, @NonNull RelativeLayout chatroomView,
      @NonNull ConstraintLayout headerContainer, @NonNull ChatroomInputView inputArea,
      @NonNull ChatroomLoginView loginView, @NonNull ChatroomReloadView reloadView,
      @NonNull LottieAnimationView slideButton, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.chatImage = chatImage;
    this.chatMessage = chatMessage;
    this.chatMessageContainer = chatMessageContainer;
    this.chatroomHeaderTitle = chatroomHeaderTitle;
    this.chatroomOutputView = chatroomOutputView;
    this.chatroomView = chatroomView;
    this.headerContainer = headerContainer;
    this.inputArea = inputArea;
    this.loginView = loginView;
    this.reloadView = reloadView;
    this.slideButton = slideButton;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainChatroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainChatroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the parent only shapes layout params. The
    // addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_main_chatroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainChatroomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    // id is assigned before each search so that any break leaves it naming the view that was not
    // found.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.chat_image;
      ImageView chatImage = ViewBindings.findChildViewById(rootView, id);
      if (chatImage == null) {
        break missingId;
      }

      id = R.id.chat_message;
      TextSwitchView chatMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatMessage == null) {
        break missingId;
      }

      id = R.id.chat_message_container;
      LinearLayout chatMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageContainer == null) {
        break missingId;
      }

      id = R.id.chatroom_header_title;
      BaseTextView chatroomHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatroomHeaderTitle == null) {
        break missingId;
      }

      id = R.id.chatroom_output_view;
      ChatroomOutputView chatroomOutputView = ViewBindings.findChildViewById(rootView, id);
      if (chatroomOutputView == null) {
        break missingId;
      }

      id = R.id.chatroom_view;
      RelativeLayout chatroomView = ViewBindings.findChildViewById(rootView, id);
      if (chatroomView == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // Framework ID from android.R, not the app resource class. If it is missing, getResourceName
      // below reports it under the android package prefix rather than the app's.
      id = android.R.id.inputArea;
      ChatroomInputView inputArea = ViewBindings.findChildViewById(rootView, id);
      if (inputArea == null) {
        break missingId;
      }

      id = R.id.login_view;
      ChatroomLoginView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.reload_view;
      ChatroomReloadView reloadView = ViewBindings.findChildViewById(rootView, id);
      if (reloadView == null) {
        break missingId;
      }

      id = R.id.slide_button;
      LottieAnimationView slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A different root type throws ClassCastException, which
      // is not caught here.
      return new LayoutMainChatroomBinding((LinearLayout) rootView, bottomDivider, chatImage,
          chatMessage, chatMessageContainer, chatroomHeaderTitle, chatroomOutputView, chatroomView,
          headerContainer, inputArea, loginView, reloadView, slideButton, topDivider);
    }
    // Example: with chat_image absent, the bottom_divider lookup succeeds and the chat_image one
    // breaks. The message then names chat_image, even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
