/*
 * Declares the chainable setters for a text row model, TextItemModel_, each returning the builder
 * so a controller can configure the row in a single expression. Along with the usual id, layout,
 * span and listener methods, it takes a non-null title, an optional no-argument click callback,
 * and a layoutResId setter separate from layout.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@EpoxyBuildScope
public interface TextItemModelBuilder {
  TextItemModelBuilder id(long id);

  TextItemModelBuilder id(long id1, long id2);

  TextItemModelBuilder id(@Nullable Number... ids);

  TextItemModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  TextItemModelBuilder id(@Nullable CharSequence key);

  TextItemModelBuilder id(@Nullable CharSequence key, long id);

  TextItemModelBuilder layout(@LayoutRes int layoutRes);

  TextItemModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  TextItemModelBuilder layoutResId(@LayoutRes int layoutRes);

  TextItemModelBuilder title(@NonNull String title);

  /**
   * Unlike the row-based callbacks, this one takes no arguments, and it may be null.
   */
  TextItemModelBuilder onItemClicked(@Nullable Function0<Unit> onItemClicked);

  TextItemModelBuilder onBind(
      OnModelBoundListener<TextItemModel_, TextItemModel.ViewHolder> listener);

  TextItemModelBuilder onUnbind(
      OnModelUnboundListener<TextItemModel_, TextItemModel.ViewHolder> listener);

  TextItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TextItemModel_, TextItemModel.ViewHolder> listener);

  TextItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TextItemModel_, TextItemModel.ViewHolder> listener);
}
