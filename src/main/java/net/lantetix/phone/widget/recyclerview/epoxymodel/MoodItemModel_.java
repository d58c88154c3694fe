/*
 * Adds a chained builder on top of MoodItemModel, holding a MoodItemRow as its data. Every setter
 * calls onMutation before it writes, and the class keeps four optional lifecycle listeners, which
 * it runs around the parent's bind, unbind and visibility handling. Epoxy calls handlePreBind,
 * then bind, then handlePostBind, and both hooks check that the model is unchanged since addTo.
 * equals and hashCode compare the row by value, but they check the listeners and the click
 * callback only for being set.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel;

import android.annotation.SuppressLint;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.R;
import net.lantetix.phone.module.imageloader.EtImageLoader;
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow;

@SuppressLint("NonConstantResourceId")
public class MoodItemModel_ extends MoodItemModel
    implements GeneratedModel<MoodItemModel.ViewHolder>, MoodItemModelBuilder {
  /**
   * Set through onBind, and run in handlePostBind together with the adapter position.
   */
  public OnModelBoundListener<MoodItemModel_, MoodItemModel.ViewHolder> boundListener;

  /**
   * Set through onUnbind, and run after the parent's unbind.
   */
  public OnModelUnboundListener<MoodItemModel_, MoodItemModel.ViewHolder> unboundListener;

  /**
   * Set through onVisibilityStateChanged(listener), and run ahead of the parent's handler.
   */
  public OnModelVisibilityStateChangedListener<MoodItemModel_, MoodItemModel.ViewHolder> visibilityStateListener;

  /**
   * Set through onVisibilityChanged(listener). It gets the visible percentages and pixel sizes
   * first.
   */
  public OnModelVisibilityChangedListener<MoodItemModel_, MoodItemModel.ViewHolder> visibilityListener;

  @Override
  public ViewHolder createNewHolder(ViewParent parent) {
    // The parent view is not used, and a new holder is made on each call.
    return new ViewHolder();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // This is the default until layout() picks another resource.
    return R.layout.list_item_mood_view;
  }

  @Override
  public MoodItemModel_ data(@Nullable MoodItemRow data) {
    // onMutation comes before the write, so a change made after addTo is caught. Passing null
    // clears the row.
    onMutation();
    super.setData(data);
    return this;
  }

  @Override
  public void handlePostBind(final ViewHolder holder, int position) {
    // The bound listener runs before the check, so a listener that changes the model while it is
    // being bound gets reported with this message.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, ViewHolder holder,
      final int position) {
    // Both holder arguments are unused. The only work here is checking that nothing changed
    // between addTo and bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public MoodItemModel_ hide() {
    // This narrows the return type for chaining, and it does not call onMutation itself.
    super.hide();
    return this;
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   */
  public MoodItemModel_ onBind(
      OnModelBoundListener<MoodItemModel_, MoodItemModel.ViewHolder> listener) {
    // Setting a listener counts as a mutation, because whether it is set is part of equals and
    // hashCode.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public MoodItemModel_ onItemClicked(@Nullable Function1<? super MoodItemRow, Unit> clicked) {
    onMutation();
    // Only whether a callback is set counts in equals, so replacing one non-null lambda with
    // another leaves the model equal.
    super.setOnItemClicked(clicked);
    return this;
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   */
  public MoodItemModel_ onUnbind(
      OnModelUnboundListener<MoodItemModel_, MoodItemModel.ViewHolder> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  @Override
  public MoodItemModel_ reset() {
    // Listeners, the row and the click callback are cleared before the parent's reset, so a reused
    // instance starts empty.
    boundListener = null;
    unboundListener = null;
    visibilityStateListener = null;
    visibilityListener = null;
    super.setData(null);
    super.setOnItemClicked(null);
    super.reset();
    return this;
  }

  @Override
  public MoodItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public MoodItemModel_ show() {
    super.show();
    return this;
  }

  public MoodItemModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void unbind(ViewHolder holder) {
    // The parent's unbind finishes before the unbound listener sees the holder.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Nullable
  public MoodItemRow data() {
    // This reader has no onMutation call, because reading does not change state.
    return super.getData();
  }

  @Nullable
  public Function1<? super MoodItemRow, Unit> onItemClicked() {
    return super.getOnItemClicked();
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewHolder holder) {
    // The listener sees the values first, and then the parent's handler runs.
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewHolder holder) {
    // The listener gets the raw state code first, then the parent handles it.
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  public MoodItemModel_ show(boolean show) {
    // This forwards to the parent's show(boolean) and returns this.
    super.show(show);
    return this;
  }

  /**
   * Set a listener that will be called when the visible part of this model changes.
   */
  public MoodItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MoodItemModel_, MoodItemModel.ViewHolder> listener) {
    onMutation();
    this.visibilityListener = listener;
    return this;
  }

  /**
   * Set a listener that will be called when the visibility state of this model changes.
   */
  public MoodItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MoodItemModel_, MoodItemModel.ViewHolder> listener) {
    onMutation();
    this.visibilityStateListener = listener;
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public MoodItemModel_ id(long id) {
    // Each id overload forwards to the matching parent overload and returns this for chaining.
    super.id(id);
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public MoodItemModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public MoodItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public MoodItemModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public MoodItemModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public MoodItemModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  public MoodItemModel_(EtImageLoader etImageLoader) {
    // This is the only constructor, so an EtImageLoader is required, and it is passed straight to
    // the parent.
    super(etImageLoader);
  }

  @Override
  public void addTo(EpoxyController controller) {
    // addWithDebugValidation runs after the parent adds the model, and records the state that
    // later bind checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Example: equal rows, where each model has a different non-null click lambda, give equal
    // models. A bound listener on only one side makes them unequal.
    if (!(o instanceof MoodItemModel_)) return false;
    if (!super.equals(o)) return false;
    MoodItemModel_ that = (MoodItemModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    // The rows are compared with equals, and two null rows count as equal.
    if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
      return false;
    }
    if ((getOnItemClicked() == null) != (that.getOnItemClicked() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each listener and the callback add 1 or 0, and the row adds its own hash. With only the row
    // set, the result is 31^6·super + 31·row.hashCode().
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityListener != null ? 1 : 0);
    _result = 31 * _result + (getData() != null ? getData().hashCode() : 0);
    _result = 31 * _result + (getOnItemClicked() != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Only the row is printed, followed by the parent's own string.
    return "MoodItemModel_{" +
        "data=" + getData() +
        "}" + super.toString();
  }
}
