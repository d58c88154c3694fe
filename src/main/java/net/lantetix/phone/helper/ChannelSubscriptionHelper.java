package net.lantetix.phone.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.lantetix.module.common.utils.EtGsonUtils;
import net.lantetix.phone.common.constant.EtConst;
import net.lantetix.phone.common.etprovider.EtProvider;
import net.lantetix.phone.common.etprovider.IEtMemberX;

import org.koin.java.KoinJavaComponent;

/**
 * Channel subscription related helper
 */
public class ChannelSubscriptionHelper {

    /**
     * get the frame resource id for the channel if selected
     *
     * @param selectIndex the selected index for the channel
     * @return channel frame resource id
     */
    public static int getNewsChannelFrameResId(int selectIndex) {
        // 0 is the "no frame" result, returned for negative or too-large indexes. With three
        // frames, index 3 returns 0.
        int frameResId = 0;
        if (selectIndex < 0 || selectIndex >= EtConst.NEWS_CHANNEL_SELECTED_FRAMES.size()) {
            return frameResId;
        }

        return EtConst.NEWS_CHANNEL_SELECTED_FRAMES.get(selectIndex);
    }

    /**
     * Get member id list for finished favorite channel
     *
     * @return member id list for finished favorite channel (null if has never been set)
     */
    @Nullable
    public static ArrayList<String> getMemberIdListForFinishedFavoriteChs() {
        String memberIdJson = EtProvider.INSTANCE.getPreference().app().getFavoriteChsFinishedIds();
        ArrayList<String> memberIdList;
        // A null or empty preference yields null rather than an empty list, so callers can tell
        // "never set" apart from "set but empty".
        if (TextUtils.isEmpty(memberIdJson)) {
            memberIdList = null;
        } else {
            // The preference holds a JSON array of user ids, for example ["a","b"].
            memberIdList = EtGsonUtils.INSTANCE.fromJson(memberIdJson, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        return memberIdList;
    }

    /**
     * Set member id to remember favorite channel has chosen.
     */
    public static void setMemberIdForFinishedFavoriteChs() {
        String memberId = KoinJavaComponent.<IEtMemberX>get(IEtMemberX.class).getMember().getUserId();

        ArrayList<String> memberIdList = getMemberIdListForFinishedFavoriteChs();
        if (memberIdList == null) {
            memberIdList = new ArrayList<>(1);
        }

        // Each user id is stored at most once. A duplicate leaves the preference untouched, so
        // nothing is written.
        if (memberIdList.contains(memberId)) {
            new StringBuilder("[setMemberIdForFinishedFavoriteChs] duplicate member id: ").append(memberId);

        } else {
            new StringBuilder("[setMemberIdForFinishedFavoriteChs] member id: ").append(memberId);

            memberIdList.add(memberId);
            String memberIdListJson = EtGsonUtils.INSTANCE.toJson(memberIdList);
            EtProvider.INSTANCE.getPreference().app().setFavoriteChsFinishedIds(memberIdListJson);
        }
    }
}
