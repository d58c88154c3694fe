/*
 * Describes one row of a program list for an Epoxy controller: a ProgramListItemRow, a nullable
 * click callback, a nullable follow-state callback and a divider flag, all kept in the parent
 * model through its setters. Each fluent setter first calls onMutation so Epoxy can flag a change
 * to a model already in use, then returns this so calls chain through ProgramListItemModelBuilder.
 * addTo records the model's state, and handlePreBind and handlePostBind check that state against
 * it around binding. equals and hashCode feed Epoxy's diffing; they compare row data by value but
 * callbacks and listeners only by whether they are set.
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
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.R;
import net.lantetix.phone.module.imageloader.EtImageLoader;
import net.lantetix.phone.widget.recyclerview.row.ProgramListItemRow;

@SuppressLint("NonConstantResourceId")
public class ProgramListItemModel_ extends ProgramListItemModel implements GeneratedModel<ProgramListItemModel.ViewHolder>, ProgramListItemModelBuilder {
  /**
   * Optional lifecycle listeners stay null until set through onBind, onUnbind,
   * onVisibilityStateChanged or onVisibilityChanged, and reset clears all four.
   */
  public OnModelBoundListener<ProgramListItemModel_, ProgramListItemModel.ViewHolder> onBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<ProgramListItemModel_, ProgramListItemModel.ViewHolder> onUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<ProgramListItemModel_, ProgramListItemModel.ViewHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<ProgramListItemModel_, ProgramListItemModel.ViewHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The image loader goes to the parent model unchanged. This is the only constructor, so every
   * instance needs one.
   */
  public ProgramListItemModel_(EtImageLoader imageLoader) {
    super(imageLoader);
  }

  @Override
  public ProgramListItemModel.ViewHolder createNewHolder(ViewParent parent) {
    return new ProgramListItemModel.ViewHolder();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // This runs after super.addTo, so the model is registered first. It then records the current
    // state, which the pre-bind and post-bind checks compare against.
    addWithDebugValidation(controller);
  }

  /**
   * Each id overload delegates to the parent and returns this as ProgramListItemModel_, so chained
   * calls keep the concrete type.
   */
  @Override
  public ProgramListItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ProgramListItemModel_ id(long id, long layout) {
    super.id(id, layout);
    return this;
  }

  @Override
  public ProgramListItemModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ProgramListItemModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ProgramListItemModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ProgramListItemModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Models of another class are never equal, even when they hold the same row data.
    if (!(o instanceof ProgramListItemModel_)) return false;
    if (!super.equals(o)) return false;
    ProgramListItemModel_ that = (ProgramListItemModel_) o;
    // Listeners count only by whether they are set. Replacing one non-null listener with another
    // leaves equals true, so Epoxy's diff sees no change and does not rebind.
    if ((onBoundListener_epoxyGeneratedModel == null) != (that.onBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnboundListener_epoxyGeneratedModel == null) != (that.onUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Row data is the only field compared by value, so ProgramListItemRow.equals decides when a
    // row counts as changed; null equals only null.
    if ((getData() != null) ? !getData().equals(that.getData()) : that.getData() != null) {
      return false;
    }
    // Callbacks, like listeners, are compared only by presence.
    if ((getOnItemClicked() == null) != (that.getOnItemClicked() == null)) {
      return false;
    }
    if ((getOnFollowStateChanged() == null) != (that.getOnFollowStateChanged() == null)) {
      return false;
    }
    if (getHideDivider() != that.getHideDivider()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // This mirrors equals field by field so that equal models hash alike. Each step multiplies by
    // 31 and adds 1 for a set listener or callback, or 0 when it is null. If two models differ
    // only in hideDivider, every earlier step is identical and the final results differ by exactly
    // 1.
    int result = super.hashCode();
    result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getData() != null ? getData().hashCode() : 0);
    result = 31 * result + (getOnItemClicked() != null ? 1 : 0);
    result = 31 * result + (getOnFollowStateChanged() != null ? 1 : 0);
    result = 31 * result + (getHideDivider() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only data and hideDivider are printed; callbacks and listeners are left out.
    return "ProgramListItemModel_{" +
        "data=" + getData() +
        ", hideDivider=" + getHideDivider() +
        "}" + super.toString();
  }

  @Override
  public void unbind(ProgramListItemModel.ViewHolder holder) {
    super.unbind(holder);
    // The unbind listener runs after the parent's unbind has finished.
    if (onUnboundListener_epoxyGeneratedModel != null) {
      onUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public ProgramListItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ProgramListItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ProgramListItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ProgramListItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // This layout is used when layout() is never called.
    return R.layout.list_item_program_view;
  }

  @Override
  public ProgramListItemModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ProgramListItemModel_ data(@Nullable ProgramListItemRow data) {
    // onMutation runs before the write, so Epoxy can flag the change before the stored row is
    // replaced.
    onMutation();
    super.setData(data);
    return this;
  }

  /**
   * This no-argument overload reads back the stored row, which may be null.
   */
  @Nullable
  public ProgramListItemRow data() {
    return super.getData();
  }

  @Override
  public ProgramListItemModel_ onItemClicked(@Nullable
      Function1<? super ProgramListItemRow, Unit> onItemClicked) {
    onMutation();
    super.setOnItemClicked(onItemClicked);
    return this;
  }

  @Nullable
  public Function1<? super ProgramListItemRow, Unit> onItemClicked() {
    return super.getOnItemClicked();
  }

  @Override
  public ProgramListItemModel_ onFollowStateChanged(@Nullable
      Function2<? super ProgramListItemRow, ? super Boolean, Unit> onFollowStateChanged) {
    onMutation();
    super.setOnFollowStateChanged(onFollowStateChanged);
    return this;
  }

  @Nullable
  public Function2<? super ProgramListItemRow, ? super Boolean, Unit> onFollowStateChanged() {
    return super.getOnFollowStateChanged();
  }

  @Override
  public ProgramListItemModel_ hideDivider(boolean hideDivider) {
    onMutation();
    super.setHideDivider(hideDivider);
    return this;
  }

  public boolean hideDivider() {
    return super.getHideDivider();
  }

  @Override
  public ProgramListItemModel_ onBind(
      OnModelBoundListener<ProgramListItemModel_, ProgramListItemModel.ViewHolder> listener) {
    // Setting a listener also counts as a mutation, because whether it is set takes part in equals
    // and hashCode.
    onMutation();
    this.onBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ProgramListItemModel_ onUnbind(
      OnModelUnboundListener<ProgramListItemModel_, ProgramListItemModel.ViewHolder> listener) {
    onMutation();
    this.onUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ProgramListItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ProgramListItemModel_, ProgramListItemModel.ViewHolder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ProgramListItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ProgramListItemModel_, ProgramListItemModel.ViewHolder> listener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, ProgramListItemModel.ViewHolder object, final int position) {
    // Binding fails if the state changed after addTo recorded it. The adapter position is passed
    // along with the message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ProgramListItemModel.ViewHolder object, int position) {
    // The bound listener runs before the second check, so a listener that changes the model is
    // caught as a change made during binding.
    if (onBoundListener_epoxyGeneratedModel != null) {
      onBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ProgramListItemModel_ reset() {
    // Every field this class owns goes back to its default, null or false for hideDivider, before
    // super.reset handles the parent's own state, leaving the model ready to be configured again.
    onBoundListener_epoxyGeneratedModel = null;
    onUnboundListener_epoxyGeneratedModel = null;
    onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setData(null);
    super.setOnItemClicked(null);
    super.setOnFollowStateChanged(null);
    super.setHideDivider(false);
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ProgramListItemModel.ViewHolder object) {
    // The external listener is told first, then the parent's own handling runs.
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ProgramListItemModel.ViewHolder object) {
    // The order is the same as above: listener first, then parent.
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }
}
