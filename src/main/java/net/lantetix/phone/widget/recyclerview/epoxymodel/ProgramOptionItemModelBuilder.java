/*
 * Declares the chainable setters a controller uses to configure a program option row;
 * ProgramOptionItemModel_ implements each one by returning itself. It covers the id overloads,
 * layout and span overrides, the ProgramOptionRow data, a single click callback, and the four bind
 * and visibility listeners. Compared with ProgramListItemModel_, it has no follow-state callback
 * and no divider flag.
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

import net.lantetix.phone.widget.recyclerview.row.ProgramOptionRow;

@EpoxyBuildScope
public interface ProgramOptionItemModelBuilder {
  /**
   * The id overloads set the row's identity from one number, several numbers, or strings. Epoxy's
   * base model folds the string forms into a single long id.
   */
  ProgramOptionItemModelBuilder id(long id);

  ProgramOptionItemModelBuilder id(long id1, long id2);

  ProgramOptionItemModelBuilder id(@Nullable Number... ids);

  ProgramOptionItemModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2);

  ProgramOptionItemModelBuilder id(@Nullable CharSequence key);

  ProgramOptionItemModelBuilder id(@Nullable CharSequence key, long id);

  ProgramOptionItemModelBuilder layout(@LayoutRes int layoutRes);

  ProgramOptionItemModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Data may be null; the implementation stores it as given and compares it by value in equals.
   */
  ProgramOptionItemModelBuilder data(@Nullable ProgramOptionRow data);

  /**
   * The callback receives the clicked row. Passing null stores null.
   */
  ProgramOptionItemModelBuilder onItemClicked(@Nullable
      Function1<? super ProgramOptionRow, Unit> onItemClicked);

  ProgramOptionItemModelBuilder onBind(
      OnModelBoundListener<ProgramOptionItemModel_, ProgramOptionItemModel.ViewHolder> listener);

  ProgramOptionItemModelBuilder onUnbind(
      OnModelUnboundListener<ProgramOptionItemModel_, ProgramOptionItemModel.ViewHolder> listener);

  ProgramOptionItemModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ProgramOptionItemModel_, ProgramOptionItemModel.ViewHolder> listener);

  ProgramOptionItemModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ProgramOptionItemModel_, ProgramOptionItemModel.ViewHolder> listener);
}
