/*
 * Binds a mood percentage row: a ConstraintLayout root containing a ShapeableImageView, an
 * ImageView icon and a TextView. inflate produces the tree, and bind resolves the three children
 * by id in declaration order. bind stops at the first absent one and throws with its resource
 * name. Once built, the object only holds the resolved views.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.lantetix.phone.R;

public final class ItemMoodPercentageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Declared as the Material ShapeableImageView, so the layout must use that class or a subclass
   * for this id, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView lineGraphs;

  @NonNull
  public final ImageView moodIcon;

  @NonNull
  public final TextView number;

  public ItemMoodPercentageBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeableImageView lineGraphs, @NonNull ImageView moodIcon,
      @NonNull TextView number) {
    this.root = root;
    this.lineGraphs = lineGraphs;
    this.moodIcon = moodIcon;
    this.number = number;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMoodPercentageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoodPercentageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the row itself; with attachToParent true the
    // caller must pass a non-null parent.
    View root = inflater.inflate(R.layout.item_mood_percentage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoodPercentageBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw below, with id still set to that
    // view's id.
    missingId: {
      id = R.id.line_graphs;
      ShapeableImageView lineGraphs = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphs == null) {
        break missingId;
      }

      id = R.id.mood_icon;
      ImageView moodIcon = ViewBindings.findChildViewById(rootView, id);
      if (moodIcon == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      return new ItemMoodPercentageBinding((ConstraintLayout) rootView, lineGraphs, moodIcon,
          number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
