/*
 * Declares the chainable setter API for building a CommentSectionHeaderModel_. Each method returns
 * the builder, so ids, layout, the four lifecycle listeners, the header row and span size can be
 * set in one expression. CommentSectionHeaderModel_ implements it with return types narrowed to
 * itself.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import net.lantetix.phone.widget.recyclerview.row.CommentItemRow;

@SuppressWarnings("unused")
@EpoxyBuildScope
public interface CommentSectionHeaderModelBuilder {
  CommentSectionHeaderModelBuilder id(long id);

  CommentSectionHeaderModelBuilder id(long key1, long key2);

  CommentSectionHeaderModelBuilder id(@Nullable CharSequence key);

  /**
   * Takes a first key plus any number of further keys. All of them together form the id.
   */
  CommentSectionHeaderModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence...  key2);

  CommentSectionHeaderModelBuilder id(@Nullable CharSequence key, long id);

  CommentSectionHeaderModelBuilder id(@Nullable Number... id);

  CommentSectionHeaderModelBuilder layout(@LayoutRes int layoutRes);

  CommentSectionHeaderModelBuilder onBind(
      OnModelBoundListener<CommentSectionHeaderModel_, CommentSectionHeaderModel.ViewHolder> listener);

  CommentSectionHeaderModelBuilder onUnbind(
      OnModelUnboundListener<CommentSectionHeaderModel_, CommentSectionHeaderModel.ViewHolder> listener);

  CommentSectionHeaderModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CommentSectionHeaderModel_, CommentSectionHeaderModel.ViewHolder> listener);

  CommentSectionHeaderModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<CommentSectionHeaderModel_, CommentSectionHeaderModel.ViewHolder> listener);

  /**
   * Null is accepted, and CommentSectionHeaderModel_ stores it as is.
   */
  CommentSectionHeaderModelBuilder row(@Nullable CommentItemRow.SectionHeader row);

  CommentSectionHeaderModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
