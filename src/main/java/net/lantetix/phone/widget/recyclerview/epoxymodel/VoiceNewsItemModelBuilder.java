/*
 * Declares the chainable setters of a voice news row model for Epoxy's model-building scope. The
 * id overloads give the row its identity, layout and spanSizeOverride set how it is laid out,
 * title, hasRead, hasSelected and hideDivider carry its data, and four listener setters attach
 * bind, unbind and visibility callbacks typed to VoiceNewsItemModel_ and its ViewHolder.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for a voice news row.
 */
@EpoxyBuildScope
public interface VoiceNewsItemModelBuilder {
  /**
   * Epoxy uses this id to match rows across list updates, so two rows given the same id are
   * treated as one row.
   */
  VoiceNewsItemModelBuilder id(long id);

  VoiceNewsItemModelBuilder id(long id1, long id2);

  VoiceNewsItemModelBuilder id(@Nullable Number... ids);

  VoiceNewsItemModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  VoiceNewsItemModelBuilder id(@Nullable CharSequence key);

  VoiceNewsItemModelBuilder id(@Nullable CharSequence key, long id);

  VoiceNewsItemModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * The callback picks how many grid spans the row takes.
   */
  VoiceNewsItemModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  VoiceNewsItemModelBuilder title(@NonNull String title);

  VoiceNewsItemModelBuilder hasRead(boolean hasRead);

  VoiceNewsItemModelBuilder hasSelected(boolean hasSelected);

  VoiceNewsItemModelBuilder hideDivider(boolean hideDivider);

  VoiceNewsItemModelBuilder onBind(
      OnModelBoundListener<VoiceNewsItemModel_, VoiceNewsItemModel.ViewHolder> listener);

  VoiceNewsItemModelBuilder onUnbind(
      OnModelUnboundListener<VoiceNewsItemModel_, VoiceNewsItemModel.ViewHolder> listener);

  /**
   * The state listener gets Epoxy visibility states such as visible or focused. The other listener
   * gets the visible height and width and their percentages.
   */
  VoiceNewsItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<VoiceNewsItemModel_, VoiceNewsItemModel.ViewHolder> listener);

  VoiceNewsItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<VoiceNewsItemModel_, VoiceNewsItemModel.ViewHolder> listener);
}
