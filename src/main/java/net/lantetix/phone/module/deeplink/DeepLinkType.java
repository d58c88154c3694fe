/*
 * Lists the deep link kinds as plain constants with no fields. Default comes first, so its ordinal
 * is zero.
 */
package net.lantetix.phone.module.deeplink;

public enum DeepLinkType {
    Default,
    News,
    Lemon,
    Live,
    LiveList,
    Video,
    VideoList,
    VideosProgram,
    NewsList,
    Menu,
    MemberCenter,
    MemberProfile,
    MemberBookmark,
    PetMemberCenter,
    PetMemberProfile,
    Leaderboard,
    MemberInviteCode,
    MemberTasks,
    Fans;
}
