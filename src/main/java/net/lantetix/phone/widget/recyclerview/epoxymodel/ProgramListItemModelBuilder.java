/*
 * Lists the chained setters for ProgramListItemModel_. Each one returns the builder, so ids,
 * layout, ProgramListItemRow data, the divider flag, span size, four lifecycle listeners and two
 * callbacks can be set in one expression. Beyond what the other item builders offer, it adds the
 * hideDivider flag and a follow-state callback that takes two arguments.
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
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.widget.recyclerview.row.ProgramListItemRow;

@EpoxyBuildScope
public interface ProgramListItemModelBuilder {
    /**
     * The id overloads key a row by numbers, text, or text mixed with a number, and equal inputs
     * give equal ids.
     */
    ProgramListItemModelBuilder id(long id);

    ProgramListItemModelBuilder id(long id, long id2);

    ProgramListItemModelBuilder id(@Nullable CharSequence key);

    ProgramListItemModelBuilder id(@Nullable CharSequence key, long id);

    ProgramListItemModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

    ProgramListItemModelBuilder id(@Nullable Number... ids);

    ProgramListItemModelBuilder layout(@LayoutRes int layoutRes);

    /**
     * Passing null clears the row data.
     */
    ProgramListItemModelBuilder data(@Nullable ProgramListItemRow data);

    /**
     * This takes a primitive boolean, so unlike data it has no null state.
     */
    ProgramListItemModelBuilder hideDivider(boolean hideDivider);

    ProgramListItemModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * The listener types name ProgramListItemModel_ and its ViewHolder, so callbacks need no cast.
     */
    ProgramListItemModelBuilder onBind(OnModelBoundListener<ProgramListItemModel_, ProgramListItemModel.ViewHolder> onModelBind);

    ProgramListItemModelBuilder onUnbind(OnModelUnboundListener<ProgramListItemModel_, ProgramListItemModel.ViewHolder> onModelUnbind);

    ProgramListItemModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ProgramListItemModel_, ProgramListItemModel.ViewHolder> onModelVisibilityChanged);

    ProgramListItemModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ProgramListItemModel_, ProgramListItemModel.ViewHolder> onModelVisibilityStateChanged);

    /**
     * The callback takes a ProgramListItemRow and a Boolean, where onItemClicked takes only the
     * row. Passing null removes it.
     */
    ProgramListItemModelBuilder onFollowStateChanged(@Nullable Function2<? super ProgramListItemRow, ? super Boolean, Unit> followStateChanged);

    /**
     * Takes a function of one ProgramListItemRow. Passing null removes it.
     */
    ProgramListItemModelBuilder onItemClicked(@Nullable Function1<? super ProgramListItemRow, Unit> clicked);
}
