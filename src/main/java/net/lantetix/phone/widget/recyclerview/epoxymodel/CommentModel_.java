/*
 * Epoxy model for one comment row in the item_comment layout, holding row data, a replied flag, a
 * UI style and a click callback through fluent setters that return the model itself. Each setter
 * calls onMutation before writing, and the pre- and post-bind hooks check that the model has not
 * changed since it was added to a controller. Optional bound, unbound and visibility listeners run
 * alongside the superclass callbacks. equals and hashCode drive Epoxy's diffing and compare
 * listeners and the click callback only by whether they are set, while reset returns every
 * property to its default.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.R;
import net.lantetix.phone.app.view.fragment.EtCommentFragment;
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent;
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow;

/**
 * Generated file. Do not modify! 
 */
public class CommentModel_ extends CommentModel
    implements GeneratedModel<CommentModel.ViewHolder>, CommentModelBuilder {
  /**
   * Called after each bind with this model, the holder and the position. It is set through onBind.
   */
  public OnModelBoundListener<CommentModel_, CommentModel.ViewHolder> boundListener;

  public OnModelUnboundListener<CommentModel_, CommentModel.ViewHolder> unbindListener;

  public OnModelVisibilityStateChangedListener<CommentModel_, CommentModel.ViewHolder> visibilityStateListener;

  public OnModelVisibilityChangedListener<CommentModel_, CommentModel.ViewHolder> visibilityListener;

  /**
   * The lifecycle scope goes straight to the superclass constructor.
   */
  public CommentModel_(LifecycleCoroutineScope scope) {
    super(scope);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the superclass call, and lets the later validateStateHasNotChangedSinceAdded
    // checks compare against the model's state at this point.
    addWithDebugValidation(controller);
  }

  @Override
  public CommentModel.ViewHolder createNewHolder(ViewParent parent) {
    // The parent is not used. Each call returns a new, empty holder.
    return new CommentModel.ViewHolder();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    return R.layout.item_comment;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder,
      final CommentModel.ViewHolder object, final int position) {
    // Runs before binding, so an edit made after the model was added to the controller is reported
    // before any view shows it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CommentModel.ViewHolder object, int position) {
    if (boundListener != null) {
      // The listener runs before the post-bind check, so a listener that changes the model is
      // caught by the check that follows.
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(CommentModel.ViewHolder holder) {
    // The superclass unbinds first, and only then does the listener see the holder.
    super.unbind(holder);
    if (unbindListener != null) {
      unbindListener.onModelUnbound(this, holder);
    }
  }

  public CommentModel_ row(@Nullable CommentItemRow.Comment row) {
    // onMutation comes before the write, so Epoxy can object to the change before the new value is
    // stored.
    onMutation();
    super.setRow(row);
    return this;
  }

  @Nullable
  public CommentItemRow.Comment row() {
    return super.getRow();
  }

  public CommentModel_ hasReplied(boolean hasReplied) {
    onMutation();
    super.setHasReplied(hasReplied);
    return this;
  }

  public boolean hasReplied() {
    return super.getHasReplied();
  }

  /**
   * uiStyle is declared non-null, unlike row.
   */
  public CommentModel_ uiStyle(@NonNull EtCommentFragment.UiStyle uiStyle) {
    onMutation();
    super.setUiStyle(uiStyle);
    return this;
  }

  @NonNull
  public EtCommentFragment.UiStyle uiStyle() {
    return super.getUiStyle();
  }

  public CommentModel_ onBind(OnModelBoundListener<CommentModel_, CommentModel.ViewHolder> listener) {
    onMutation();
    this.boundListener = listener;
    return this;
  }

  public CommentModel_ onUnbind(OnModelUnboundListener<CommentModel_, CommentModel.ViewHolder> listener) {
    onMutation();
    this.unbindListener = listener;
    return this;
  }

  public CommentModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CommentModel_, CommentModel.ViewHolder> listener) {
    onMutation();
    this.visibilityStateListener = listener;
    return this;
  }

  public CommentModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CommentModel_, CommentModel.ViewHolder> listener) {
    onMutation();
    this.visibilityListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CommentModel.ViewHolder object) {
    // In both visibility callbacks, the external listener runs before the superclass handler.
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CommentModel.ViewHolder object) {
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public CommentModel_ onClick(@Nullable
      Function1<? super CommentClickEvent, Unit> onClick) {
    onMutation();
    super.setOnClick(onClick);
    return this;
  }

  @Nullable
  public Function1<? super CommentClickEvent, Unit> onClick() {
    return super.getOnClick();
  }

  @Override
  public CommentModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CommentModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CommentModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CommentModel_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public CommentModel_ id(@Nullable CharSequence id1, @Nullable CharSequence... ids) {
    super.id(id1, ids);
    return this;
  }

  @Override
  public CommentModel_ id(@Nullable CharSequence id, long id2) {
    super.id(id, id2);
    return this;
  }

  @Override
  public CommentModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CommentModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CommentModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CommentModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CommentModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CommentModel_)) return false;
    // Superclass equality is checked first. The remaining checks cover only this model's own
    // properties.
    if (!super.equals(o)) return false;
    CommentModel_ that = (CommentModel_) o;
    // Listeners are compared only by being set or unset, so two models with different non-null
    // listeners still count as equal.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unbindListener == null) != (that.unbindListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    if (getRow() != null ? !getRow().equals(that.getRow()) : that.getRow() != null) {
      return false;
    }
    if (getHasReplied() != that.getHasReplied()) {
      return false;
    }
    if (getUiStyle() != null ? !getUiStyle().equals(that.getUiStyle()) : that.getUiStyle() != null) {
      return false;
    }
    // The click callback follows the same rule: swapping one non-null lambda for another does not
    // make the models differ, so a diff alone will not rebind for that change.
    if ((getOnClick() == null) != (that.getOnClick() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each property is folded in with multiplier 31, matching equals, where a set listener adds 1
    // and an unset one adds 0. Example: starting from a superclass hash h with only boundListener
    // set, result is 31*h + 1 after this line.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (getRow() != null ? getRow().hashCode() : 0);
    result = 31 * result + (getHasReplied() ? 1 : 0);
    result = 31 * result + (getUiStyle() != null ? getUiStyle().hashCode() : 0);
    result = 31 * result + (getOnClick() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only row, hasReplied and uiStyle are printed. Listeners and the click callback are left out.
    return "CommentModel_{"
        + "row=" + getRow()
        + ", hasReplied=" + getHasReplied()
        + ", uiStyle=" + getUiStyle()
        + "}"
        + super.toString();
  }

  @Override
  public CommentModel_ reset() {
    // Clears listeners and properties before the superclass reset, which leaves hasReplied false
    // and every reference property null.
    boundListener = null;
    unbindListener = null;
    visibilityStateListener = null;
    visibilityListener = null;
    super.setRow(null);
    super.setHasReplied(false);
    super.setUiStyle(null);
    super.setOnClick(null);
    super.reset();
    return this;
  }
}
