/*
 * Holds typed references to the check-prize layout's root and five children. inflate loads the
 * layout and passes the root to bind. bind finds each child by id and passes them all to the
 * constructor. The fields are final, so one instance belongs to one view tree and must be rebuilt
 * if that tree is replaced.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class FragmentCheckPrizeBinding implements ViewBinding {
  /**
   * The root of the layout, which getRoot also returns; bind gets it by casting the passed view,
   * not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView displayOutput;

  @NonNull
  public final RecyclerView inputPad;

  @NonNull
  public final TableLayout prizeLast3digits;

  @NonNull
  public final ImageView sorryImage;

  @NonNull
  public final LinearLayout sorryMessage;

  public FragmentCheckPrizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseTextView displayOutput, @NonNull RecyclerView inputPad,
      @NonNull TableLayout prizeLast3digits, @NonNull ImageView sorryImage,
      @NonNull LinearLayout sorryMessage) {
    this.rootView = rootView;
    this.displayOutput = displayOutput;
    this.inputPad = inputPad;
    this.prizeLast3digits = prizeLast3digits;
    this.sorryImage = sorryImage;
    this.sorryMessage = sorryMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, and false keeps it from
    // attaching, so bind always gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_check_prize, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckPrizeBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just tried,
    // so the code after the block can name that view.
    missingId: {
      id = R.id.display_output;
      BaseTextView displayOutput = ViewBindings.findChildViewById(rootView, id);
      if (displayOutput == null) {
        break missingId;
      }

      id = R.id.input_pad;
      RecyclerView inputPad = ViewBindings.findChildViewById(rootView, id);
      if (inputPad == null) {
        break missingId;
      }

      id = R.id.prize_last_3digits;
      TableLayout prizeLast3digits = ViewBindings.findChildViewById(rootView, id);
      if (prizeLast3digits == null) {
        break missingId;
      }

      id = R.id.sorry_image;
      ImageView sorryImage = ViewBindings.findChildViewById(rootView, id);
      if (sorryImage == null) {
        break missingId;
      }

      id = R.id.sorry_message;
      LinearLayout sorryMessage = ViewBindings.findChildViewById(rootView, id);
      if (sorryMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, which is checked only
      // after all five children are found.
      return new FragmentCheckPrizeBinding((ConstraintLayout) rootView, displayOutput, inputPad,
          prizeLast3digits, sorryImage, sorryMessage);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
