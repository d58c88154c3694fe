/*
 * Lists the chained setters that MoodItemModel_ implements. Each one returns the builder, so ids,
 * layout, MoodItemRow data, span size, four lifecycle listeners and a click callback can be set in
 * one expression. The @EpoxyBuildScope annotation marks the interface for use inside Epoxy's
 * Kotlin builder blocks.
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

import net.lantetix.phone.widget.recyclerview.row.MoodItemRow;

@EpoxyBuildScope
public interface MoodItemModelBuilder {
    /**
     * There are six id overloads, keyed by numbers, text, or text mixed with a number. Two rows
     * built from the same inputs get the same id.
     */
    MoodItemModelBuilder id(long id);

    MoodItemModelBuilder id(long id, long id2);

    MoodItemModelBuilder id(@Nullable CharSequence key);

    MoodItemModelBuilder id(@Nullable CharSequence key, long id);

    MoodItemModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    MoodItemModelBuilder id(@Nullable Number... ids);

    MoodItemModelBuilder layout(@LayoutRes int layoutRes);

    /**
     * The row passed here is the value that MoodItemModel_ compares in equals. Passing null clears
     * it.
     */
    MoodItemModelBuilder data(@Nullable MoodItemRow data);

    MoodItemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * The listener types name MoodItemModel_ and its ViewHolder, so callbacks get them without a
     * cast.
     */
    MoodItemModelBuilder onBind(OnModelBoundListener<MoodItemModel_, MoodItemModel.ViewHolder> onModelBind);

    MoodItemModelBuilder onUnbind(OnModelUnboundListener<MoodItemModel_, MoodItemModel.ViewHolder> onModelUnbind);

    MoodItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MoodItemModel_, MoodItemModel.ViewHolder> onModelVisibilityChanged);

    MoodItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MoodItemModel_, MoodItemModel.ViewHolder> onModelVisibilityStateChanged);

    /**
     * Takes a function of one MoodItemRow. Passing null removes the callback.
     */
    MoodItemModelBuilder onItemClicked(@Nullable Function1<? super MoodItemRow, Unit> clicked);
}
