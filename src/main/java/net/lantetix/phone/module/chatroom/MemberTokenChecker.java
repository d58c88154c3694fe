/*
 * Detects whether the logged-in member's profile has changed since this object was built. The
 * constructor snapshots nickname and pictureUrl from memberX, and isExpired compares that snapshot
 * with fresh values.
 */
package net.lantetix.phone.module.chatroom;

import net.lantetix.phone.app.model.data.bean.MemberXInfoBean;
import net.lantetix.phone.common.etprovider.IEtMemberX;
import net.lantetix.phone.helper.EtHelper;

public class MemberTokenChecker {

    public final IEtMemberX memberX;
    public String chatroomToken;
    public String nickname;
    public String pictureUrl;

    public MemberTokenChecker(IEtMemberX memberX) {
        this.memberX = memberX;
        MemberXInfoBean memberInfo = memberX.getMemberInfo();
        // If member info is null at construction, both snapshot fields stay null.
        if (memberInfo != null) {
            nickname = memberInfo.getNickname();
            pictureUrl = memberInfo.getPictureUrl();
        }
    }

    public boolean isExpired() {
        // A logged-out member or null info gives false; this method does not refresh the snapshot,
        // so a detected change keeps returning true.
        if (memberX.isLogin()) {
            MemberXInfoBean memberInfo = memberX.getMemberInfo();
            if (memberInfo != null) {
                String newNickname = memberInfo.getNickname();
                String newPictureUrl = memberInfo.getPictureUrl();
                return EtHelper.objectNotEquals(nickname, newNickname) || EtHelper
                        .objectNotEquals(pictureUrl, newPictureUrl);
            }
        }
        return false;
    }
}
