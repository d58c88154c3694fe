/*
 * Wraps CommentSectionHeaderModel as an Epoxy model whose only data property is a
 * CommentItemRow.SectionHeader row. The row setter and the listener setters call onMutation()
 * before writing, so a change to a model that is already added to a controller can be flagged.
 * Lifecycle hooks forward bind, unbind, visibility and visibility-state events to the optional
 * listeners. equals and hashCode compare the row by value and the listeners only by whether they
 * are set. Epoxy uses these results to decide whether a row needs rebinding.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow;

public class CommentSectionHeaderModel_ extends CommentSectionHeaderModel
    implements GeneratedModel<CommentSectionHeaderModel.ViewHolder>, CommentSectionHeaderModelBuilder {
  /**
   * Called from handlePostBind after each bind. Only its null-ness counts in equals and hashCode.
   */
  public OnModelBoundListener<CommentSectionHeaderModel_, CommentSectionHeaderModel.ViewHolder> bindListener;

  public OnModelUnboundListener<CommentSectionHeaderModel_, CommentSectionHeaderModel.ViewHolder> unbindListener;

  public OnModelVisibilityStateChangedListener<CommentSectionHeaderModel_, CommentSectionHeaderModel.ViewHolder> visibilityStateListener;

  public OnModelVisibilityChangedListener<CommentSectionHeaderModel_, CommentSectionHeaderModel.ViewHolder> visibilityListener;

  /**
   * The superclass adds the model first. addWithDebugValidation then allows a debug-validating
   * controller to check that the state stays unchanged afterwards.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * The parent is unused. Each call yields a fresh holder that has no view attached yet.
   */
  @Override
  public CommentSectionHeaderModel.ViewHolder createNewHolder(ViewParent parent) {
    return new CommentSectionHeaderModel.ViewHolder();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    return R.layout.item_comment_section_header;
  }

  /**
   * Reports a change made between addTo and this bind, for example row() called on a model that is
   * already in the controller.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      CommentSectionHeaderModel.ViewHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Calling the listener before the check means a listener that alters the model during bind is
   * caught as well.
   */
  @Override
  public void handlePostBind(final CommentSectionHeaderModel.ViewHolder object,
      final int position) {
    if (bindListener != null) {
      bindListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Superclass unbind runs before the listener, so the listener sees the holder after the base
   * cleanup.
   */
  @Override
  public void unbind(CommentSectionHeaderModel.ViewHolder holder) {
    super.unbind(holder);
    if (unbindListener != null) {
      unbindListener.onModelUnbound(this, holder);
    }
  }

  /**
   * The listener is notified first, with the model and holder placed ahead of the four
   * measurements. The superclass handler runs after it.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CommentSectionHeaderModel.ViewHolder object) {
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CommentSectionHeaderModel.ViewHolder object) {
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * onMutation() precedes the write so that mutating an added model is detected. Null clears the
   * row.
   */
  @Override
  public CommentSectionHeaderModel_ row(@Nullable CommentItemRow.SectionHeader row) {
    onMutation();
    super.setRow(row);
    return this;
  }

  /**
   * A no-argument getter overload, told apart from the setter by its arity.
   */
  @Nullable
  public CommentItemRow.SectionHeader row() {
    return super.getRow();
  }

  /**
   * Listener setters call onMutation() because whether a listener is present affects equals and
   * hashCode.
   */
  @Override
  public CommentSectionHeaderModel_ onBind(
      OnModelBoundListener<CommentSectionHeaderModel_, CommentSectionHeaderModel.ViewHolder> listener) {
    onMutation();
    this.bindListener = listener;
    return this;
  }

  @Override
  public CommentSectionHeaderModel_ onUnbind(
      OnModelUnboundListener<CommentSectionHeaderModel_, CommentSectionHeaderModel.ViewHolder> listener) {
    onMutation();
    this.unbindListener = listener;
    return this;
  }

  @Override
  public CommentSectionHeaderModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CommentSectionHeaderModel_, CommentSectionHeaderModel.ViewHolder> listener) {
    onMutation();
    this.visibilityStateListener = listener;
    return this;
  }

  @Override
  public CommentSectionHeaderModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CommentSectionHeaderModel_, CommentSectionHeaderModel.ViewHolder> listener) {
    onMutation();
    this.visibilityListener = listener;
    return this;
  }

  /**
   * Delegates without calling onMutation() here. The override exists to return
   * CommentSectionHeaderModel_ for chaining.
   */
  @Override
  public CommentSectionHeaderModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CommentSectionHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CommentSectionHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CommentSectionHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CommentSectionHeaderModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * Every id overload delegates to the superclass and returns this with the concrete type.
   */
  @Override
  public CommentSectionHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CommentSectionHeaderModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CommentSectionHeaderModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CommentSectionHeaderModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CommentSectionHeaderModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CommentSectionHeaderModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Nulls the four listeners and the row before super.reset(), leaving the model with no data or
   * callbacks.
   */
  @Override
  public CommentSectionHeaderModel_ reset() {
    bindListener = null;
    unbindListener = null;
    visibilityStateListener = null;
    visibilityListener = null;
    super.setRow(null);
    super.reset();
    return this;
  }

  /**
   * Base state is compared first, then the listeners by null-ness, then the row by value. For
   * example, two headers with equal rows where only one has a bind listener are unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CommentSectionHeaderModel_)) return false;
    if (!super.equals(o)) return false;
    CommentSectionHeaderModel_ that = (CommentSectionHeaderModel_) o;
    if ((bindListener == null) != (that.bindListener == null)) {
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
    return true;
  }

  /**
   * Mirrors equals: each listener adds 1 or 0, and the row adds its own hash. Multiplying by 31 at
   * each step keeps the field order significant.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (getRow() != null ? getRow().hashCode() : 0);
    return result;
  }

  /**
   * Shows only the row, followed by the superclass text.
   */
  @Override
  public String toString() {
    return "CommentSectionHeaderModel_{" +
        "row=" + getRow() +
        "}" + super.toString();
  }
}
