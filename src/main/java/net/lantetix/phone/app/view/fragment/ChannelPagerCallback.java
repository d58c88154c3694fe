package net.lantetix.phone.app.view.fragment;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.helper.MoodIconHelper;

/**
 * which 0 forwards the loading flag, 1 preloads mood icons, and any other value requests real-time
 * news.
 */
public final class ChannelPagerCallback implements Function1 {
    public final int which;
    public final ChannelPagerFragment fragment;

    public ChannelPagerCallback(ChannelPagerFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (which) {
            case 0:
                {
                    Boolean loading = (Boolean) value;
                    fragment.mainPageViewModelLazy.getValue().getNewsPageLoadingState().setValue(loading);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // Icons are preloaded at the display dimension so they match the shown
                        // size. This is skipped when detached.
                        MoodIconHelper.INSTANCE.preloadAllMoodIcon(activity,
                                activity.getResources()
                                .getDimensionPixelSize(net.lantetix.phone.R.dimen.mood_view_icon_size));
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Only the main news page requests real-time updates.
                    if (fragment.isMainNews) {
                        fragment.getNewsChannelViewModel().requestRealTime();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
