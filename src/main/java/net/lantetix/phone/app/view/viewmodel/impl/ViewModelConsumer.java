package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Rx consumer shared by several view models. The selector picks which static handler gets the
 * emitted item along with the callback.
 */
public final class ViewModelConsumer implements Consumer {

    public final int selector;

    public final Function1 callback;

    public ViewModelConsumer(Function1 callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final void accept(Object object) {
        // Each number maps to one fixed handler, so renumbering a case changes the target of every
        // consumer built with that number.
        switch (selector) {
            // 0-2 go to bookmark, 3-10 to channel, 14-15 to the fans pager, 16-17 to fans news, 19
            // to settings, 20-23 to horoscope and 24-27 to launcher handlers.
            case 0:
                BookmarkViewModel.acceptBookmarkResult(object, this.callback);
                break;
            case 1:
                BookmarkViewModel.acceptBookmarkError(object, this.callback);
                break;
            case 2:
                BookmarkViewModel.acceptBookmarkChange(object, this.callback);
                break;
            case 3:
                ChannelViewModel.acceptChannelList(object, this.callback);
                break;
            case 4:
                ChannelViewModel.acceptChannelError(object, this.callback);
                break;
            case 5:
                ChannelViewModel.acceptNewsList(object, this.callback);
                break;
            case 6:
                ChannelViewModel.acceptNewsError(object, this.callback);
                break;
            case 7:
                ChannelViewModel.acceptAdList(object, this.callback);
                break;
            case 8:
                ChannelViewModel.acceptAdError(object, this.callback);
                break;
            case 9:
                ChannelViewModel.acceptMoreNews(object, this.callback);
                break;
            case 10:
                ChannelViewModel.acceptMoreNewsError(object, this.callback);
                break;
            case 11:
                // Cases 11, 12, 13, 18 and 28 skip any view model handler and pass the item
                // straight to the callback.
                callback.invoke(object);
                break;
            case 12:
                callback.invoke(object);
                break;
            case 13:
                callback.invoke(object);
                break;
            case 14:
                FansNewsPagerViewModel.acceptFansTabs(object, this.callback);
                break;
            case 15:
                FansNewsPagerViewModel.acceptFansTabsError(object, this.callback);
                break;
            case 16:
                FansNewsViewModel.acceptFansNews(object, this.callback);
                break;
            case 17:
                FansNewsViewModel.acceptFansNewsError(object, this.callback);
                break;
            case 18:
                callback.invoke(object);
                break;
            case 19:
                GenericSettingsViewModel.acceptSettings(object, this.callback);
                break;
            case 20:
                HoroscopeChannelViewModel.acceptHoroscopeTabs(object, this.callback);
                break;
            case 21:
                HoroscopeChannelViewModel.acceptHoroscopeTabsError(object, this.callback);
                break;
            case 22:
                HoroscopeChannelViewModel.acceptHoroscopeEntry(object, this.callback);
                break;
            case 23:
                HoroscopeChannelViewModel.acceptHoroscopeEntryError(object, this.callback);
                break;
            case 24:
                LauncherViewModel.acceptLaunchConfig(object, this.callback);
                break;
            case 25:
                LauncherViewModel.acceptLaunchConfigError(object, this.callback);
                break;
            case 26:
                LauncherViewModel.acceptLaunchAd(object, this.callback);
                break;
            case 27:
                LauncherViewModel.acceptLaunchAdError(object, this.callback);
                break;
            case 28:
                callback.invoke(object);
                break;
            // Any selector above 28, or a negative one, ends up here and is handled as member
            // info.
            default:
                MemberCenterViewModel.acceptMemberInfo(object, callback);
                break;
        }
   }
}
