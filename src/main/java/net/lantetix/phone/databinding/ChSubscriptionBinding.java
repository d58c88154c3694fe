/*
 * Binds a screen section holding a header text, a mode button and a RecyclerView, arranged in a
 * ConstraintLayout with a Barrier. inflate builds the tree from its layout and passes the root to
 * bind. bind resolves the four children in order and throws a NullPointerException naming the
 * first one not found. The header text is a BaseTextView, so the view under that ID must be of
 * that type or the assignment fails with ClassCastException.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * @noinspection ALL
 */
public final class ChSubscriptionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView chSubscriptionHeaderText;

  @NonNull
  public final Button chSubscriptionModeButton;

  @NonNull
  public final RecyclerView chSubscriptionRecyclerview;

  /**
   * A Barrier is a ConstraintLayout helper, but it is looked up by ID like the other children, so
   * it has to be present in the layout too.
   */
  @NonNull
  public final Barrier headerBarrier;

  public ChSubscriptionBinding(ConstraintLayout rootView,
      BaseTextView chSubscriptionHeaderText, Button chSubscriptionModeButton,
      RecyclerView chSubscriptionRecyclerview, Barrier headerBarrier) {
    this.rootView = rootView;
    this.chSubscriptionHeaderText = chSubscriptionHeaderText;
    this.chSubscriptionModeButton = chSubscriptionModeButton;
    this.chSubscriptionRecyclerview = chSubscriptionRecyclerview;
    this.headerBarrier = headerBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChSubscriptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.ch_subscription_header_text;
      BaseTextView chSubscriptionHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (chSubscriptionHeaderText == null) {
        break missingId;
      }

      id = R.id.ch_subscription_mode_button;
      Button chSubscriptionModeButton = ViewBindings.findChildViewById(rootView, id);
      if (chSubscriptionModeButton == null) {
        break missingId;
      }

      id = R.id.ch_subscription_recyclerview;
      RecyclerView chSubscriptionRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (chSubscriptionRecyclerview == null) {
        break missingId;
      }

      // The barrier is checked last; if the header, button and list exist but it does not, the
      // message carries the resource name of header_barrier.
      id = R.id.header_barrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      // Casting to ConstraintLayout here fails with ClassCastException if the layout root is of
      // another type.
      return new ChSubscriptionBinding((ConstraintLayout) rootView, chSubscriptionHeaderText,
          chSubscriptionModeButton, chSubscriptionRecyclerview, headerBarrier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
