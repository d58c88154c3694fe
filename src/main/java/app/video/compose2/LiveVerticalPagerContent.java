/*
 * Captures the arguments of one LiveVerticalPager call so the call can be replayed with a Composer
 * supplied later. These are the view model, the item list, six State holders, a mutable board
 * state, a chatroom manager map, pager and analytics state, a modifier and a page-change callback.
 * invoke copies every field to a local and passes them in constructor order, then two mask words
 * and flags. Every field is final, so each replay repeats the first call's inputs, though the
 * objects they refer to may have changed.
 */
package app.video.compose2;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel;
import net.lantetix.phone.compose.state.ChatroomManagerMap;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.ui.video.LiveContentListScreenKt;

public final class LiveVerticalPagerContent implements Function2 {
    public final State adVisible;
    public final MutableState chatroomBoard;
    public final ChatroomManagerMap chatroomManagerMap;
    public final int changedDefault;
    public final State chatroomVisible;
    public final State commentCount;
    public final State currentPage;
    public final int flags;
    /**
     * onPageChange is only handed on; this class never calls it.
     */
    public final Function1 onPageChange;
    public final State viewerCount;
    /**
     * items keeps the List reference given at construction without copying it, so changes made to
     * that list elsewhere show up in the next replay.
     */
    public final List items;
    public final State loading;
    public final PagerState pagerState;
    public final Modifier modifier;
    public final IVideoFrameViewModel viewModel;
    public final int changed;
    public final PlayerAnalyticsState analyticsState;

    /**
     * The constructor takes changed before commentCount, but changed is only a stored mask and is
     * not passed in that position. invoke sends it after onPageChange.
     */
    public LiveVerticalPagerContent(IVideoFrameViewModel viewModel, List items, State currentPage, State chatroomVisible, State adVisible, State loading, MutableState chatroomBoard, ChatroomManagerMap chatroomManagerMap, State commentCount, State viewerCount, PagerState pagerState, PlayerAnalyticsState analyticsState, Modifier modifier, Function1 onPageChange, int changed, int changedDefault, int flags) {
        this.viewModel = viewModel;
        this.items = items;
        this.currentPage = currentPage;
        this.chatroomVisible = chatroomVisible;
        this.adVisible = adVisible;
        this.loading = loading;
        this.chatroomBoard = chatroomBoard;
        this.chatroomManagerMap = chatroomManagerMap;
        this.changed = changed;
        this.commentCount = commentCount;
        this.viewerCount = viewerCount;
        this.pagerState = pagerState;
        this.analyticsState = analyticsState;
        this.modifier = modifier;
        this.onPageChange = onPageChange;
        this.changedDefault = changedDefault;
        this.flags = flags;
    }

    public final Object invoke(Object $composer, Object $changed) {
        IVideoFrameViewModel iVideoFrameViewModel = this.viewModel;
        List itemList = this.items;
        State currentPage = this.currentPage;
        State chatroomVisible = this.chatroomVisible;
        State adVisible = this.adVisible;
        State loading = this.loading;
        MutableState board = this.chatroomBoard;
        ChatroomManagerMap chatroomManagerMap = this.chatroomManagerMap;
        State commentCount = this.commentCount;
        State viewerCount = this.viewerCount;
        PagerState pagerState = this.pagerState;
        PlayerAnalyticsState analyticsState = this.analyticsState;
        Modifier modifier = this.modifier;
        Function1 onPageChange = this.onPageChange;
        int flags = this.flags;
        // The Integer passed in is ignored. Both masks come from the captured fields.
        Composer composer = (Composer) $composer;
        // changed gets bit 0 forced (for example 0 becomes 1), while changedDefault goes through
        // updateChangedFlags with no OR. flags goes through as stored.
        LiveContentListScreenKt.LiveVerticalPager(iVideoFrameViewModel, itemList, currentPage, chatroomVisible, adVisible, loading, board, chatroomManagerMap, commentCount, viewerCount, pagerState, analyticsState, modifier, onPageChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedDefault), flags);
        return Unit.INSTANCE;
    }
}
