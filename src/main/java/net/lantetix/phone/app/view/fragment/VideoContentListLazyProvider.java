package net.lantetix.phone.app.view.fragment;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel;
import net.lantetix.phone.helper.BookmarkRequestHelper;
import net.lantetix.phone.kotlin.extension.BundleExtensionsKt;

import org.koin.core.parameter.ParametersHolderKt;

/**
 * Lazy initializers of {@link VideoContentListFragment}, selected by {@code which}.
 */
public final class VideoContentListLazyProvider implements Function0 {
    public final int which;
    public final VideoContentListFragment fragment;

    public VideoContentListLazyProvider(VideoContentListFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // which picks the initializer: 0 entry args, 1 first-page flag, 2 view-model parameters, 3
        // bookmark helper. Any other value falls to the default, Koin parameters holding only the
        // log tag.
        switch (which) {
            case 0:
                {
                    return (VideoContentListFragment.EntryArgs) BundleExtensionsKt.getEntryArgs(fragment.getArguments());
                }
            case 1:
                {
                    BaseBundle arguments = fragment.getArguments();
                    // A fragment with no arguments counts as the first page. A bundle without the
                    // key reads as false.
                    return arguments != null ? arguments.getBoolean("net.lantetix.phone.IsFirstPage") : true;
                }
            case 2:
                {
                    // Koin reads these parameters by position, so the order must stay entry first,
                    // then GA4 referrer.
                    return ParametersHolderKt.parametersOf(fragment.getEntryArgs()
                            .getVideoContentListEntry(),
                            fragment.getEntryArgs().getGa4VideoReferrer());
                }
            case 3:
                {
                    BookmarkRequestHelper helper = new BookmarkRequestHelper();
                    IVideoContentListViewModel firstViewModel = fragment.getVideoContentListViewModel();
                    IVideoContentListViewModel secondViewModel = fragment.getVideoContentListViewModel();
                    // Both callback arguments come from the same view-model getter, evaluated once
                    // here.
                    helper.setReqCallback(new BookmarkRequestCallback(firstViewModel,
                            secondViewModel));
                    return helper;
                }
            default:
                return ParametersHolderKt.parametersOf(fragment.logTag);
        }
    }
}
