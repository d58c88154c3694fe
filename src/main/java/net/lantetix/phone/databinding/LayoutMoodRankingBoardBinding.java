/*
 * Binds the mood ranking board layout: a LinearLayoutCompat root that holds a divider, a
 * ConstraintLayout named ranking, a title TextView and seven rows. Each row is wrapped in its own
 * ItemMoodPercentageBinding. Both inflate methods inflate the same layout and then call bind, and
 * a caller can also pass an already inflated view straight to bind. bind resolves every child
 * before it builds the instance, so a binding it returns holds all eleven references. The fields
 * are final, so they keep pointing at what was found at bind time.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class LayoutMoodRankingBoardBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final View divider;

  /**
   * The seven lineGraphs fields hold nested bindings rather than raw views. Each is built from the
   * child found under line_graphs_1 through line_graphs_7, in that numeric order.
   */
  @NonNull
  public final ItemMoodPercentageBinding lineGraphs1;

  @NonNull
  public final ItemMoodPercentageBinding lineGraphs2;

  @NonNull
  public final ItemMoodPercentageBinding lineGraphs3;

  @NonNull
  public final ItemMoodPercentageBinding lineGraphs4;

  @NonNull
  public final ItemMoodPercentageBinding lineGraphs5;

  @NonNull
  public final ItemMoodPercentageBinding lineGraphs6;

  @NonNull
  public final ItemMoodPercentageBinding lineGraphs7;

  @NonNull
  public final ConstraintLayout ranking;

  @NonNull
  public final TextView title;

  /**
   * Stores the references as given, with no checks; only bind makes sure none of them is missing.
   */
  public LayoutMoodRankingBoardBinding(@NonNull LinearLayoutCompat rootView, @NonNull View divider,
      @NonNull ItemMoodPercentageBinding lineGraphs1, @NonNull ItemMoodPercentageBinding lineGraphs2,
      @NonNull ItemMoodPercentageBinding lineGraphs3, @NonNull ItemMoodPercentageBinding lineGraphs4,
      @NonNull ItemMoodPercentageBinding lineGraphs5, @NonNull ItemMoodPercentageBinding lineGraphs6,
      @NonNull ItemMoodPercentageBinding lineGraphs7, @NonNull ConstraintLayout ranking,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.lineGraphs1 = lineGraphs1;
    this.lineGraphs2 = lineGraphs2;
    this.lineGraphs3 = lineGraphs3;
    this.lineGraphs4 = lineGraphs4;
    this.lineGraphs5 = lineGraphs5;
    this.lineGraphs6 = lineGraphs6;
    this.lineGraphs7 = lineGraphs7;
    this.ranking = ranking;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoodRankingBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without layout params from a
    // container and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoodRankingBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout params. When
    // attachToParent is true the root is added afterwards, and a null parent in that case makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_mood_ranking_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoodRankingBoardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id being looked
    // up, which is what the code after the block reports.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.line_graphs_1;
      View lineGraphs1 = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs1 == null) {
        break missingId;
      }
      // Each row is bound right after its lookup. A row missing one of its own children therefore
      // fails here, before line_graphs_2 and later ids are checked.
      ItemMoodPercentageBinding binding_lineGraphs1 = ItemMoodPercentageBinding.bind(lineGraphs1);

      id = R.id.line_graphs_2;
      View lineGraphs2 = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs2 == null) {
        break missingId;
      }
      ItemMoodPercentageBinding binding_lineGraphs2 = ItemMoodPercentageBinding.bind(lineGraphs2);

      id = R.id.line_graphs_3;
      View lineGraphs3 = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs3 == null) {
        break missingId;
      }
      ItemMoodPercentageBinding binding_lineGraphs3 = ItemMoodPercentageBinding.bind(lineGraphs3);

      id = R.id.line_graphs_4;
      View lineGraphs4 = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs4 == null) {
        break missingId;
      }
      ItemMoodPercentageBinding binding_lineGraphs4 = ItemMoodPercentageBinding.bind(lineGraphs4);

      id = R.id.line_graphs_5;
      View lineGraphs5 = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs5 == null) {
        break missingId;
      }
      ItemMoodPercentageBinding binding_lineGraphs5 = ItemMoodPercentageBinding.bind(lineGraphs5);

      id = R.id.line_graphs_6;
      View lineGraphs6 = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs6 == null) {
        break missingId;
      }
      ItemMoodPercentageBinding binding_lineGraphs6 = ItemMoodPercentageBinding.bind(lineGraphs6);

      id = R.id.line_graphs_7;
      View lineGraphs7 = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs7 == null) {
        break missingId;
      }
      ItemMoodPercentageBinding binding_lineGraphs7 = ItemMoodPercentageBinding.bind(lineGraphs7);

      id = R.id.ranking;
      ConstraintLayout ranking = ViewBindings.findChildViewById(rootView, id);
      if (ranking == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast is the only check on the root itself. A root that is not a LinearLayoutCompat
      // throws ClassCastException, and only after every child was found.
      return new LayoutMoodRankingBoardBinding((LinearLayoutCompat) rootView, divider,
          binding_lineGraphs1, binding_lineGraphs2, binding_lineGraphs3, binding_lineGraphs4,
          binding_lineGraphs5, binding_lineGraphs6, binding_lineGraphs7, ranking, title);
    }
    // getResourceName turns the numeric id into a name of the form package:id/title, which ends up
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
