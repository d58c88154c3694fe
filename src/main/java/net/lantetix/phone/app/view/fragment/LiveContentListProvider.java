/*
 * Acts as several deferred factories for a LiveContentListFragment, picking by actionId between
 * its entry arguments, a bookmark request helper wired to its view model, and Koin parameters
 * built from those entry arguments.
 */
package net.lantetix.phone.app.view.fragment;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel;
import net.lantetix.phone.helper.BookmarkRequestHelper;
import net.lantetix.phone.kotlin.extension.BundleExtensionsKt;

import org.koin.core.parameter.ParametersHolderKt;

public final class LiveContentListProvider implements Function0 {
    public final int actionId;
    public final LiveContentListFragment fragment;

    public LiveContentListProvider(LiveContentListFragment liveContentListFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = liveContentListFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                return (LiveContentListFragment.EntryArgs) BundleExtensionsKt.getEntryArgs(fragment.getArguments());
            case 1:
                BookmarkRequestHelper bookmarkRequestHelper = new BookmarkRequestHelper();
                ILiveContentListViewModel value = fragment.getLiveContentListViewModel();
                // The callback wraps the view model read at this moment, so each invoke builds a
                // fresh helper bound to whatever view model the fragment returns then.
                bookmarkRequestHelper.setReqCallback(new LiveContentListFragment.BookmarkRequestCallback(value));
                return bookmarkRequestHelper;
            default:
                // Every id other than 0 or 1 lands here and passes the live content list entry and
                // the GA4 referrer as two parameters.
                return ParametersHolderKt.parametersOf(fragment.getEntryArgs().getVideoContentListEntry(), fragment.getEntryArgs().getGa4LiveReferrer());
        }
    }
}
