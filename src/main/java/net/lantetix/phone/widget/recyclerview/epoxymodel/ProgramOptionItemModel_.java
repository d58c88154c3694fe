/*
 * Holds one program option row for an Epoxy list: a nullable ProgramOptionRow and a nullable click
 * callback kept in the parent model, plus four optional lifecycle listeners kept in this class.
 * Controllers configure it through the ProgramOptionItemModelBuilder chain, where each setter
 * calls onMutation before writing and returns this. addTo records the model's state, and
 * handlePreBind and handlePostBind check it before and after binding, while unbind and the
 * visibility hooks forward events to the listeners. equals and hashCode drive diffing, comparing
 * data by value and every function-valued field only by presence.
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
import net.lantetix.phone.widget.recyclerview.row.ProgramOptionRow;

@SuppressLint("NonConstantResourceId")
public class ProgramOptionItemModel_ extends ProgramOptionItemModel implements GeneratedModel<ProgramOptionItemModel.ViewHolder>, ProgramOptionItemModelBuilder {
  /**
   * Listeners are null until their setters run and go back to null on reset.
   */
  public OnModelBoundListener<ProgramOptionItemModel_, ProgramOptionItemModel.ViewHolder> onBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<ProgramOptionItemModel_, ProgramOptionItemModel.ViewHolder> onUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<ProgramOptionItemModel_, ProgramOptionItemModel.ViewHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<ProgramOptionItemModel_, ProgramOptionItemModel.ViewHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Unlike the list item model, this one needs no constructor arguments.
   */
  public ProgramOptionItemModel_() {
  }

  @Override
  public ProgramOptionItemModel.ViewHolder createNewHolder(ViewParent parent) {
    return new ProgramOptionItemModel.ViewHolder();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registration happens first, then the state is recorded for the later bind checks.
    addWithDebugValidation(controller);
  }

  /**
   * The id overloads delegate to the parent and return the concrete type so chaining continues.
   */
  @Override
  public ProgramOptionItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ProgramOptionItemModel_ id(long id, long layout) {
    super.id(id, layout);
    return this;
  }

  @Override
  public ProgramOptionItemModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ProgramOptionItemModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ProgramOptionItemModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ProgramOptionItemModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Models of different classes never compare equal.
    if (!(o instanceof ProgramOptionItemModel_)) return false;
    if (!super.equals(o)) return false;
    ProgramOptionItemModel_ that = (ProgramOptionItemModel_) o;
    // A model with onBind set and one without it are unequal, but two models with different
    // non-null onBind listeners are equal.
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
    // The row is compared by value; null equals only null.
    if ((getData() != null) ? !getData().equals(that.getData()) : that.getData() != null) {
      return false;
    }
    if ((getOnItemClicked() == null) != (that.getOnItemClicked() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // With super.hashCode() at 0 and every field null, each of the six steps multiplies by 31 and
    // adds 0, giving 0. Setting only onItemClicked makes the last step add 1, giving 1.
    int result = super.hashCode();
    result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getData() != null ? getData().hashCode() : 0);
    result = 31 * result + (getOnItemClicked() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the row data is printed, alongside the parent's own description.
    return "ProgramOptionItemModel_{" +
        "data=" + getData() +
        "}" + super.toString();
  }

  @Override
  public void unbind(ProgramOptionItemModel.ViewHolder holder) {
    super.unbind(holder);
    // The listener is notified after the parent's unbind.
    if (onUnboundListener_epoxyGeneratedModel != null) {
      onUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public ProgramOptionItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ProgramOptionItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ProgramOptionItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ProgramOptionItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // This layout applies unless layout() overrides it.
    return R.layout.list_item_program_option;
  }

  @Override
  public ProgramOptionItemModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ProgramOptionItemModel_ data(@Nullable ProgramOptionRow data) {
    // onMutation comes first, so a change to a model already in use is flagged before the row is
    // replaced.
    onMutation();
    super.setData(data);
    return this;
  }

  @Nullable
  public ProgramOptionRow data() {
    return super.getData();
  }

  @Override
  public ProgramOptionItemModel_ onItemClicked(@Nullable
      Function1<? super ProgramOptionRow, Unit> onItemClicked) {
    // Null is accepted and stored as given.
    onMutation();
    super.setOnItemClicked(onItemClicked);
    return this;
  }

  @Nullable
  public Function1<? super ProgramOptionRow, Unit> onItemClicked() {
    return super.getOnItemClicked();
  }

  @Override
  public ProgramOptionItemModel_ onBind(
      OnModelBoundListener<ProgramOptionItemModel_, ProgramOptionItemModel.ViewHolder> listener) {
    // Assigning a listener is treated as a mutation, because its presence affects equals and
    // hashCode.
    onMutation();
    this.onBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ProgramOptionItemModel_ onUnbind(
      OnModelUnboundListener<ProgramOptionItemModel_, ProgramOptionItemModel.ViewHolder> listener) {
    onMutation();
    this.onUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ProgramOptionItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ProgramOptionItemModel_, ProgramOptionItemModel.ViewHolder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ProgramOptionItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ProgramOptionItemModel_, ProgramOptionItemModel.ViewHolder> listener) {
    onMutation();
    this.onVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, ProgramOptionItemModel.ViewHolder object, final int position) {
    // Binding is rejected if the state no longer matches what addTo recorded.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ProgramOptionItemModel.ViewHolder object, int position) {
    // The listener runs before the final check, so changes it makes to the model are detected.
    if (onBoundListener_epoxyGeneratedModel != null) {
      onBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ProgramOptionItemModel_ reset() {
    // The listeners, data and callback are cleared before super.reset resets the parent's own
    // state.
    onBoundListener_epoxyGeneratedModel = null;
    onUnboundListener_epoxyGeneratedModel = null;
    onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setData(null);
    super.setOnItemClicked(null);
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ProgramOptionItemModel.ViewHolder object) {
    // The listener is told first, then the parent.
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ProgramOptionItemModel.ViewHolder object) {
    // The same order applies here: listener first, then parent.
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }
}
