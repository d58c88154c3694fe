/*
 * Wraps CommentReplyCountModel as an Epoxy model with a chainable setter API. Each property or
 * listener setter first calls onMutation(), then stores the value and returns this, so Epoxy can
 * catch changes made after the model was added to a controller. Four optional listener fields
 * receive bind, unbind, visibility and visibility-state callbacks, each forwarded from the
 * matching lifecycle hook. equals and hashCode compare row and uiStyle by value, but compare
 * listeners and the click callback only by whether they are set. Epoxy diffing relies on these two
 * methods when it decides whether a row must be rebound.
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

public class CommentReplyCountModel_ extends CommentReplyCountModel
    implements GeneratedModel<CommentReplyCountModel.ViewHolder>, CommentReplyCountModelBuilder {
  /**
   * Invoked from handlePostBind after each bind. Only its null-ness takes part in equals and
   * hashCode.
   */
  public OnModelBoundListener<CommentReplyCountModel_, CommentReplyCountModel.ViewHolder> bindListener;

  public OnModelUnboundListener<CommentReplyCountModel_, CommentReplyCountModel.ViewHolder> unbindListener;

  public OnModelVisibilityStateChangedListener<CommentReplyCountModel_, CommentReplyCountModel.ViewHolder> visibilityStateListener;

  public OnModelVisibilityChangedListener<CommentReplyCountModel_, CommentReplyCountModel.ViewHolder> visibilityListener;

  /**
   * The scope is handed straight to the superclass; this class keeps no reference of its own.
   */
  public CommentReplyCountModel_(LifecycleCoroutineScope lifecycle) {
    super(lifecycle);
  }

  /**
   * The superclass adds the model first. addWithDebugValidation then lets a controller running
   * debug validation check that the model's state stays fixed from here on.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * The parent is ignored. Each call returns a new, empty holder for Epoxy to attach to an
   * inflated view.
   */
  @Override
  public CommentReplyCountModel.ViewHolder createNewHolder(ViewParent parent) {
    return new CommentReplyCountModel.ViewHolder();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    return R.layout.item_comment_view_reply;
  }

  /**
   * Runs before the bind. If a setter changed the model after addTo, for example row() called on a
   * model already in the controller, the validation reports it with this message.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      CommentReplyCountModel.ViewHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bind listener runs before the second check. As a result, a listener that mutates the model
   * during bind is also reported.
   */
  @Override
  public void handlePostBind(final CommentReplyCountModel.ViewHolder object,
      final int position) {
    if (bindListener != null) {
      bindListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Superclass unbind runs first. The listener then receives the holder after the base cleanup.
   */
  @Override
  public void unbind(CommentReplyCountModel.ViewHolder holder) {
    super.unbind(holder);
    if (unbindListener != null) {
      unbindListener.onModelUnbound(this, holder);
    }
  }

  /**
   * The listener gets the model and holder first, then the same four measurements in this order.
   * After that the superclass handler runs.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CommentReplyCountModel.ViewHolder object) {
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CommentReplyCountModel.ViewHolder object) {
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * onMutation() must come before the write so that a change to an already-added model is flagged.
   * Passing null clears the row.
   */
  @Override
  public CommentReplyCountModel_ row(@Nullable CommentItemRow.ReplyCount row) {
    onMutation();
    super.setRow(row);
    return this;
  }

  /**
   * This no-argument overload is a getter. Java tells it apart from the setter above by its arity.
   */
  @Nullable
  public CommentItemRow.ReplyCount row() {
    return super.getRow();
  }

  /**
   * Follows the same mutation-then-write pattern as row(). The style takes part in equals by
   * value.
   */
  @Override
  public CommentReplyCountModel_ uiStyle(@NonNull EtCommentFragment.UiStyle uiStyle) {
    onMutation();
    super.setUiStyle(uiStyle);
    return this;
  }

  @NonNull
  public EtCommentFragment.UiStyle uiStyle() {
    return super.getUiStyle();
  }

  /**
   * Only the presence of the callback is compared in equals. Replacing one non-null lambda with
   * another therefore does not by itself make the model unequal.
   */
  @Override
  public CommentReplyCountModel_ onClick(
      @Nullable Function1<? super CommentClickEvent, Unit> onClick) {
    onMutation();
    super.setOnClick(onClick);
    return this;
  }

  @Nullable
  public Function1<? super CommentClickEvent, Unit> onClick(
       ) {
    return super.getOnClick();
  }

  /**
   * Listener setters also call onMutation() because whether a listener is set affects equals and
   * hashCode.
   */
  @Override
  public CommentReplyCountModel_ onBind(
      OnModelBoundListener<CommentReplyCountModel_, CommentReplyCountModel.ViewHolder> listener) {
    onMutation();
    this.bindListener = listener;
    return this;
  }

  @Override
  public CommentReplyCountModel_ onUnbind(
      OnModelUnboundListener<CommentReplyCountModel_, CommentReplyCountModel.ViewHolder> listener) {
    onMutation();
    this.unbindListener = listener;
    return this;
  }

  @Override
  public CommentReplyCountModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CommentReplyCountModel_, CommentReplyCountModel.ViewHolder> listener) {
    onMutation();
    this.visibilityStateListener = listener;
    return this;
  }

  @Override
  public CommentReplyCountModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CommentReplyCountModel_, CommentReplyCountModel.ViewHolder> listener) {
    onMutation();
    this.visibilityListener = listener;
    return this;
  }

  /**
   * No onMutation() call appears here. The override only narrows the return type so calls can keep
   * chaining.
   */
  @Override
  public CommentReplyCountModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CommentReplyCountModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CommentReplyCountModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CommentReplyCountModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CommentReplyCountModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * Each id overload delegates to the superclass and returns this typed as
   * CommentReplyCountModel_.
   */
  @Override
  public CommentReplyCountModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CommentReplyCountModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CommentReplyCountModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CommentReplyCountModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CommentReplyCountModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CommentReplyCountModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Clears the four listeners and all three properties before super.reset(). The model then holds
   * no row, style or callbacks.
   */
  @Override
  public CommentReplyCountModel_ reset() {
    bindListener = null;
    unbindListener = null;
    visibilityStateListener = null;
    visibilityListener = null;
    super.setRow(null);
    super.setUiStyle(null);
    super.setOnClick(null);
    super.reset();
    return this;
  }

  /**
   * super.equals checks the base model state first. Listeners and onClick are compared only by
   * being set or unset, while row and uiStyle use their own equals. For example, two models with
   * equal rows and styles, each with a different non-null onClick, are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CommentReplyCountModel_)) return false;
    if (!super.equals(o)) return false;
    CommentReplyCountModel_ that = (CommentReplyCountModel_) o;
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
    if (getUiStyle() != null ? !getUiStyle().equals(that.getUiStyle()) : that.getUiStyle() != null) {
      return false;
    }
    if ((getOnClick() == null) != (that.getOnClick() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals: each listener and onClick add 1 or 0, while row and uiStyle add their own
   * hash. Multiplying by 31 at every step makes the field order matter.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (getRow() != null ? getRow().hashCode() : 0);
    result = 31 * result + (getUiStyle() != null ? getUiStyle().hashCode() : 0);
    result = 31 * result + (getOnClick() != null ? 1 : 0);
    return result;
  }

  /**
   * Prints only row and uiStyle, followed by the superclass text. Listeners and onClick are left
   * out.
   */
  @Override
  public String toString() {
    return "CommentReplyCountModel_{" +
        "row=" + getRow() +
        ", uiStyle=" + getUiStyle() +
        "}" + super.toString();
  }
}
