/*
 * Wraps an error page layout in typed references. The inflate methods build the view tree from the
 * layout resource and pass its root to bind. bind looks up each required child by ID, throws a
 * NullPointerException naming the first one missing, and hands the found views to the constructor.
 * The title bar inside the page is wrapped by AppWidgetTitleContainerBinding.bind, so a missing
 * child there is reported by that class. Callers read the public final fields, and getRoot returns
 * the outer layout.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * @noinspection ALL
 */
public final class AppWidgetNewsErrorPageBinding implements ViewBinding {
  /**
   * Outer layout of the page; getRoot returns it, and bind stores the same object in root.
   */
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final TextView leftSpaceView;

  @NonNull
  public final Button reloadBtn;

  @NonNull
  public final TextView rightSpaceView;

  @NonNull
  public final RelativeLayout root;

  /**
   * Nested binding for the title bar, so its views are reached through this field.
   */
  @NonNull
  public final AppWidgetTitleContainerBinding widgetTitleContainer;

  public AppWidgetNewsErrorPageBinding(RelativeLayout rootView,
      ImageView errorIcon, TextView errorMsg, TextView leftSpaceView,
      Button reloadBtn, TextView rightSpaceView, RelativeLayout root,
      AppWidgetTitleContainerBinding widgetTitleContainer) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorMsg = errorMsg;
    this.leftSpaceView = leftSpaceView;
    this.reloadBtn = reloadBtn;
    this.rightSpaceView = rightSpaceView;
    this.root = root;
    this.widgetTitleContainer = widgetTitleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetNewsErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetNewsErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build layout parameters from the
    // parent without adding the view; adding is left to the next step.
    View root = inflater.inflate(R.layout.app_widget_news_error_page, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetNewsErrorPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_msg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.left_space_view;
      TextView leftSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (leftSpaceView == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      Button reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.right_space_view;
      TextView rightSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (rightSpaceView == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a RelativeLayout. It runs before the title bar
      // lookup, so a wrong root type throws ClassCastException even when that child is absent.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.widget_title_container;
      View widgetTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleContainer == null) {
        break missingId;
      }
      AppWidgetTitleContainerBinding binding_widgetTitleContainer = AppWidgetTitleContainerBinding.bind(widgetTitleContainer);

      return new AppWidgetNewsErrorPageBinding((RelativeLayout) rootView, errorIcon, errorMsg,
          leftSpaceView, reloadBtn, rightSpaceView, root, binding_widgetTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
