/*
 * Adds a chained builder on top of FlowBarItemModel. Every setter calls onMutation before it
 * writes, and the class keeps four optional lifecycle listeners, which it runs around the parent's
 * own bind, unbind and visibility handling. Epoxy calls handlePreBind, then the parent's bind,
 * then handlePostBind. Both hooks check that the model has not changed since addTo put it into a
 * controller. equals and hashCode compare data by value, but they check the listeners and the
 * click callback only for being set, so a new lambda alone does not count as a change when a
 * controller diffs its models.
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
import net.lantetix.phone.widget.FlowBar;

@SuppressLint("NonConstantResourceId")
public class FlowBarItemModel_ extends FlowBarItemModel
    implements GeneratedModel<FlowBarItemModel.ViewHolder>, FlowBarItemModelBuilder {
  /**
   * Set through onBind. handlePostBind runs it once the view is bound, passing this model, the
   * holder and the adapter position.
   */
  public OnModelBoundListener<FlowBarItemModel_, FlowBarItemModel.ViewHolder> boundListener;

  /**
   * Set through onUnbind. unbind runs it after the parent's own unbind has finished.
   */
  public OnModelUnboundListener<FlowBarItemModel_, FlowBarItemModel.ViewHolder> unboundListener;

  /**
   * Set through onVisibilityStateChanged(listener). It is run before the parent's
   * onVisibilityStateChanged.
   */
  public OnModelVisibilityStateChangedListener<FlowBarItemModel_, FlowBarItemModel.ViewHolder> visibilityStateListener;

  /**
   * Set through onVisibilityChanged(listener). It gets both the visible percentages and the
   * visible pixel sizes before the parent does.
   */
  public OnModelVisibilityChangedListener<FlowBarItemModel_, FlowBarItemModel.ViewHolder> visibilityListener;

  @Override
  public FlowBarItemModel.ViewHolder createNewHolder(ViewParent parent) {
    // The parent view is not used. Each call returns a new holder.
    return new FlowBarItemModel.ViewHolder();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // This is the layout used while layout() has not picked another resource.
    return R.layout.list_item_flow_bar;
  }

  @Override
  public FlowBarItemModel_ data(@Nullable FlowBar.IFlowBarData data) {
    // onMutation runs before the write, so a change made after the model joined a controller is
    // caught by Epoxy's checks. Passing null clears the data.
    onMutation();
    super.setData(data);
    return this;
  }

  @Override
  public void handlePostBind(final FlowBarItemModel.ViewHolder holder, int position) {
    // This runs after bind. The bound listener fires first, and then the check runs, so a listener
    // that changes the model while it is being bound gets reported with this message.
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, FlowBarItemModel.ViewHolder holder,
      final int position) {
    // Both holder arguments are unused. The only work here is the check that the model was left
    // alone between addTo and bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public FlowBarItemModel_ hide() {
    // This only narrows the return type so chained calls keep this class. Unlike data or the
    // listener setters, it does not call onMutation itself.
    super.hide();
    return this;
  }

  /**
   * Register a listener that will be called when this model is bound to a view.
   */
  public FlowBarItemModel_ onBind(
      OnModelBoundListener<FlowBarItemModel_, FlowBarItemModel.ViewHolder> listener) {
    // Replacing a listener counts as a mutation, because whether a listener is set takes part in
    // equals and hashCode.
    onMutation();
    this.boundListener = listener;
    return this;
  }

  @Override
  public FlowBarItemModel_ onItemClicked(
      @Nullable Function1<? super FlowBar.IFlowBarData, Unit> clicked) {
    onMutation();
    // Only whether a callback is set counts in equals and hashCode. Swapping one non-null lambda
    // for another therefore leaves the model equal to its previous copy.
    super.setOnItemClicked(clicked);
    return this;
  }

  /**
   * Register a listener that will be called when this model is unbound from a view.
   */
  public FlowBarItemModel_ onUnbind(
      OnModelUnboundListener<FlowBarItemModel_, FlowBarItemModel.ViewHolder> listener) {
    onMutation();
    this.unboundListener = listener;
    return this;
  }

  @Override
  public FlowBarItemModel_ reset() {
    // Every listener, the data and the click callback are cleared before the parent's reset, so a
    // reused instance carries nothing over. The method returns this so calls can still be chained.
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
  public FlowBarItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  public FlowBarItemModel_ show() {
    super.show();
    return this;
  }

  public FlowBarItemModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void unbind(FlowBarItemModel.ViewHolder holder) {
    // The parent's unbind runs before the listener, so the listener sees the holder after the
    // parent has finished its work.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Nullable
  public FlowBar.IFlowBarData data() {
    // This reader does not call onMutation, because reading does not change the state that the
    // checks compare.
    return super.getData();
  }

  @Nullable
  public Function1<? super FlowBar.IFlowBarData, Unit> onItemClicked() {
    return super.getOnItemClicked();
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, FlowBarItemModel.ViewHolder holder) {
    // The listener is told first, and then the parent's handler runs with the same four values and
    // holder.
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, FlowBarItemModel.ViewHolder holder) {
    // The listener receives the raw state code first, then the parent handles it.
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  public FlowBarItemModel_ show(boolean show) {
    // show(true) behaves like show() and show(false) behaves like hide(). Either way the call only
    // forwards to the parent and returns this.
    super.show(show);
    return this;
  }

  /**
   * Set a listener that will be called when the visible part of this model changes.
   */
  public FlowBarItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<FlowBarItemModel_, FlowBarItemModel.ViewHolder> listener) {
    onMutation();
    this.visibilityListener = listener;
    return this;
  }

  /**
   * Set a listener that will be called when the visibility state of this model changes.
   */
  public FlowBarItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FlowBarItemModel_, FlowBarItemModel.ViewHolder> listener) {
    onMutation();
    this.visibilityStateListener = listener;
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FlowBarItemModel_ id(long id) {
    // Each id overload hands its arguments to the matching parent overload and returns this, so
    // the builder's chained return type holds.
    super.id(id);
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FlowBarItemModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FlowBarItemModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FlowBarItemModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FlowBarItemModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public FlowBarItemModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  public FlowBarItemModel_(EtImageLoader etImageLoader) {
    // This is the only constructor, so every instance needs an EtImageLoader, which goes straight
    // to the parent.
    super(etImageLoader);
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The parent adds the model first. addWithDebugValidation then records the state that
    // handlePreBind and handlePostBind later compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Example: two instances with equal data, where each has a different non-null click lambda,
    // are equal. If only one of them has a bound listener, they are not.
    if (!(o instanceof FlowBarItemModel_)) return false;
    if (!super.equals(o)) return false;
    FlowBarItemModel_ that = (FlowBarItemModel_) o;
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
    // data is compared with equals, and two null data values count as equal.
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
    // This mirrors equals: each listener and the click callback add 1 or 0, and data adds its own
    // hash. With no listeners and no callback the result is 31^6·super + 31·data.hashCode(), with
    // int overflow wrapping.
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
    // Only data is printed, followed by the parent's own string.
    return "FlowBarItemModel_{" +
        "data=" + getData() +
        "}" + super.toString();
  }
}
