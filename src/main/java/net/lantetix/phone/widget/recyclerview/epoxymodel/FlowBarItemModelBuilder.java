/*
 * Declares the chainable setter API for a FlowBarItemModel_. It covers ids, layout, the four
 * lifecycle listeners, a FlowBar.IFlowBarData item and a click callback that takes that same item
 * type. Each method returns the builder so the calls can be chained in one expression.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.widget.FlowBar;

@SuppressWarnings("unused")
@EpoxyBuildScope
public interface FlowBarItemModelBuilder {
  FlowBarItemModelBuilder id(long id);

  FlowBarItemModelBuilder id(long key1, long key2);

  FlowBarItemModelBuilder id(@Nullable CharSequence key);

  FlowBarItemModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence...  key2);

  FlowBarItemModelBuilder id(@Nullable CharSequence key, long id);

  FlowBarItemModelBuilder id(@Nullable Number... id);

  FlowBarItemModelBuilder layout(@LayoutRes int layoutRes);

  FlowBarItemModelBuilder onBind(
      OnModelBoundListener<FlowBarItemModel_, FlowBarItemModel.ViewHolder> listener);

  FlowBarItemModelBuilder onUnbind(
      OnModelUnboundListener<FlowBarItemModel_, FlowBarItemModel.ViewHolder> listener);

  FlowBarItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FlowBarItemModel_, FlowBarItemModel.ViewHolder> listener);

  FlowBarItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<FlowBarItemModel_, FlowBarItemModel.ViewHolder> listener);

  /**
   * The item is nullable.
   */
  FlowBarItemModelBuilder data(@Nullable FlowBar.IFlowBarData data);

  /**
   * Function1 returning Unit lets Kotlin callers pass a lambda directly. Java callers must return
   * Unit.INSTANCE from the callback.
   */
  FlowBarItemModelBuilder onItemClicked(@Nullable Function1<? super FlowBar.IFlowBarData, Unit> onItemClicked);

  FlowBarItemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
