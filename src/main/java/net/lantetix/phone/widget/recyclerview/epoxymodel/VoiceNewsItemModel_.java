/*
 * Extends VoiceNewsItemModel into a full Epoxy model with a fluent builder. Each property setter
 * calls onMutation, stores the value through the superclass and returns this, so calls chain. It
 * adds four optional listeners for bind, unbind and visibility events, which the lifecycle
 * overrides invoke around the superclass work. equals and hashCode compare the title, the three
 * flags, and only whether each listener is set; Epoxy uses them for diffing. The bind hooks verify
 * that the model has not changed since it was added to a controller.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel;

import android.annotation.SuppressLint;
import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

@SuppressLint("NonConstantResourceId")
public class VoiceNewsItemModel_ extends VoiceNewsItemModel implements GeneratedModel<VoiceNewsItemModel.ViewHolder>, VoiceNewsItemModelBuilder {
  /**
   * Only the presence of each listener, not its identity, takes part in equals and hashCode.
   * Swapping one non-null listener for another therefore leaves two models equal.
   */
  private OnModelBoundListener<VoiceNewsItemModel_, ViewHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<VoiceNewsItemModel_, ViewHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<VoiceNewsItemModel_, ViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<VoiceNewsItemModel_, ViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Debug validation runs only after the superclass has added the model to the controller.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof VoiceNewsItemModel_)) return false;
    // Superclass state is compared before the model's own fields.
    if (!super.equals(o)) return false;
    VoiceNewsItemModel_ that = (VoiceNewsItemModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // The title is compared null-safely, so two null titles count as equal.
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (getHasSelected() != that.getHasSelected()) {
      return false;
    }
    if (getHasRead() != that.getHasRead()) {
      return false;
    }
    if (getHideDivider() != that.getHideDivider()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener contributes 1 or 0, mirroring the presence-only test in equals so that equal
    // models get equal hashes.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getHasSelected() ? 1 : 0);
    result = 31 * result + (getHasRead() ? 1 : 0);
    result = 31 * result + (getHideDivider() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The superclass string is appended after the model's own fields.
    return "VoiceNewsItemModel_{" +
        "title=" + getTitle() +
        ", hasSelected=" + getHasSelected() +
        ", hasRead=" + getHasRead() +
        ", hideDivider=" + getHideDivider() +
        "}" + super.toString();
  }

  @Override
  public ViewHolder createNewHolder(ViewParent parent) {
    return new ViewHolder();
  }

  @Override
  @LayoutRes
  public int getDefaultLayout() {
    // This layout is used unless layout() sets another one.
    return net.lantetix.phone.R.layout.item_voice;
  }

  @Override
  public void handlePostBind(final ViewHolder object, int position) {
    // The bound listener runs before the check. If the listener changes the model during binding,
    // the validation that follows reports it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ViewHolder object,
      final int position) {
    // Compares against the state recorded when the model was added, catching changes made between
    // adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public VoiceNewsItemModel_ hasRead(boolean hasRead) {
    // onMutation is called before the field is written, so the change is checked first, the same
    // as in every property and listener setter here.
    onMutation();
    super.setHasRead(hasRead);
    return this;
  }

  @Override
  public VoiceNewsItemModel_ hasSelected(boolean hasSelected) {
    onMutation();
    super.setHasSelected(hasSelected);
    return this;
  }

  @Override
  public VoiceNewsItemModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public VoiceNewsItemModel_ hideDivider(boolean hideDivider) {
    onMutation();
    super.setHideDivider(hideDivider);
    return this;
  }

  @Override
  public VoiceNewsItemModel_ onBind(
      OnModelBoundListener<VoiceNewsItemModel_, ViewHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public VoiceNewsItemModel_ onUnbind(
      OnModelUnboundListener<VoiceNewsItemModel_, ViewHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public VoiceNewsItemModel_ reset() {
    // Clears all listeners and sets the title to null and each flag to false before the superclass
    // reset, leaving the model at its defaults.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setTitle(null);
    super.setHasSelected(false);
    super.setHasRead(false);
    super.setHideDivider(false);
    super.reset();
    return this;
  }

  @Override
  public VoiceNewsItemModel_ title(@NonNull String title) {
    // The parameter is non-null, but reset stores null, so title() can return null after a reset.
    onMutation();
    super.setTitle(title);
    return this;
  }

  @Override
  public VoiceNewsItemModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public VoiceNewsItemModel_ show() {
    super.show();
    return this;
  }

  @Override
  public VoiceNewsItemModel_ spanSizeOverride(@Nullable
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void unbind(ViewHolder object) {
    super.unbind(object);
    // The unbound listener runs after the superclass unbind, unlike the visibility hooks, which
    // call their listener first.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * No-argument getters sharing names with the builder setters. Each reads the same superclass
   * field that the setter writes.
   */
  public boolean hasRead() {
    return super.getHasRead();
  }

  public boolean hasSelected() {
    return super.getHasSelected();
  }

  public boolean hideDivider() {
    return super.getHideDivider();
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int totalViewHeight, int totalViewWidth, ViewHolder object) {
    // The listener receives the visibility percentages and sizes before the superclass handles
    // them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, object);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onVisibilityStateChanged(int visibilityState, ViewHolder object) {
    // The listener is notified first, then the superclass receives the same state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public VoiceNewsItemModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @NonNull
  public String title() {
    return super.getTitle();
  }

  @Override
  public VoiceNewsItemModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<VoiceNewsItemModel_, ViewHolder> onModelVisibilityChangedListener) {
    // Setting a listener counts as a mutation because listener presence is part of equals.
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public VoiceNewsItemModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<VoiceNewsItemModel_, ViewHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public VoiceNewsItemModel_ id(long id) {
    // The id overloads delegate to the superclass and only narrow the return type so chaining
    // keeps this type.
    super.id(id);
    return this;
  }

  @Override
  public VoiceNewsItemModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public VoiceNewsItemModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public VoiceNewsItemModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public VoiceNewsItemModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public VoiceNewsItemModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
