// Stand-in for HTC BlinkFeed's TimelineProvider (not served by any registry): what a plugin implements to give the host its stories.
package com.htc.blinkfeed.provider;

import android.accounts.Account;

import com.htc.blinkfeed.data.Timeline;

public interface TimelineProvider<T> {

    Timeline getTimeline(Account account, String feedType, T lastEntryId);

    boolean getIsClearTimeline();

    void setOfflineOption(int option);
}
