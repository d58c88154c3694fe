/*
 * Connects one inflated list-item layout to typed references for its card root, barrier, icon,
 * inner constraint container, and four text views. Callers either inflate the layout through one
 * of the two inflate methods or pass an existing root to bind; both paths end in bind. bind looks
 * up each child by id in a fixed order and stops at the first one that is absent, throwing an
 * exception that names that id. Only a fully resolved set of views reaches the constructor, so
 * every field of a binding from bind is non-null.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding for the {@code list_item_member_center_new_task} layout resource.
 */
public final class ListItemMemberCenterNewTaskBinding implements ViewBinding {
  /**
   * The top-level view that getRoot returns; bind fills it with the root cast to CardView, which
   * makes it the same object as cardRoot.
   */
  @NonNull
  public final CardView rootView;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Not looked up by id: bind sets it to the root view itself, so cardRoot and rootView always
   * point at one object when built through bind.
   */
  @NonNull
  public final CardView cardRoot;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final BaseTextView description;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final BaseTextView pointCount;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final ImageView pointIcon;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final BaseTextView taskBtn;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final BaseTextView title;

  /**
   * Stores the nine views as given, with no lookups or checks; bind is the path that proves each
   * one exists before calling here.
   */
  public ListItemMemberCenterNewTaskBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull CardView cardRoot, @NonNull BaseTextView description,
      @NonNull BaseTextView pointCount, @NonNull ImageView pointIcon,
      @NonNull ConstraintLayout root, @NonNull BaseTextView taskBtn, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cardRoot = cardRoot;
    this.description = description;
    this.pointCount = pointCount;
    this.pointIcon = pointIcon;
    this.root = root;
    this.taskBtn = taskBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterNewTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent until
    // some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterNewTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while forcing attach to false lets the inflater build layout params suited
    // to the parent's type without adding the view yet. The add happens below only when asked, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_member_center_new_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterNewTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break leaves id holding exactly the
    // missing one. For example, if point_count is absent, barrier and description are found, id
    // becomes R.id.point_count, the lookup returns null, and the message names that resource.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The root itself is the card; a root of another type fails here with ClassCastException,
      // not with the missing-view exception below.
      CardView cardRoot = (CardView) rootView;

      id = R.id.description;
      BaseTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.point_count;
      BaseTextView pointCount = ViewBindings.findChildViewById(rootView, id);
      if (pointCount == null) {
        break missingId;
      }

      id = R.id.point_icon;
      ImageView pointIcon = ViewBindings.findChildViewById(rootView, id);
      if (pointIcon == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.task_btn;
      BaseTextView taskBtn = ViewBindings.findChildViewById(rootView, id);
      if (taskBtn == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemMemberCenterNewTaskBinding((CardView) rootView, barrier, cardRoot,
          description, pointCount, pointIcon, root, taskBtn, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so the
    // NullPointerException says which required child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
