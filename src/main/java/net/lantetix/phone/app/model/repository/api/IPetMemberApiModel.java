/*
 * Declares the member account calls, each returning a kotlinx.coroutines Flow whose value arrives
 * when it is collected. Every call that takes input uses plain strings, timestamps included,
 * except updateMemberInfo, which takes beans. requestMemberInfo yields the PetMemberInfoBean type
 * that updateMemberInfo takes back.
 */
package net.lantetix.phone.app.model.repository.api;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.app.model.data.bean.MemberXExtendKeyBean;
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean;
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean;
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean;
import net.lantetix.phone.app.model.data.bean.PetAppLoginCodeBean;
import net.lantetix.phone.app.model.data.bean.PetMemberAccountInfoBean;
import net.lantetix.phone.app.model.data.bean.PetMemberBean;
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean;
import net.lantetix.phone.app.model.data.bean.PetStoreBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IPetMemberApiModel {

    /**
     * Account and password may be null, but deviceId and platform must be given.
     */
    @NotNull
    Flow<PetMemberBean> login(@Nullable String userAccount, @Nullable String password, @NotNull String deviceId, @NotNull String platform);

    @NotNull
    Flow<MemberXTempCodeBean> getTempCode();

    @NotNull
    Flow<PetAppLoginCodeBean> getPetAppLoginCode();

    @NotNull
    Flow<MemberXExtendKeyBean> extendKey();

    /**
     * All nine values are required strings, birthday and timestamp included, so any formatting has
     * to happen before the call.
     */
    @NotNull
    Flow<MemberXRegisterBean> register(@NotNull String userAccount, @NotNull String password, @NotNull String username, @NotNull String gender, @NotNull String birthday, @NotNull String code, @NotNull String phone, @NotNull String userId, @NotNull String timestamp);

    /**
     * Yields a list of PetMemberAccountInfoBean rather than a single bean for the one account
     * string given.
     */
    @NotNull
    Flow<List<PetMemberAccountInfoBean>> requestCheckAccount(@NotNull String userAccount, @NotNull String timestamp);

    @NotNull
    Flow<MemberXResponseBean> requestMergeAccount(@NotNull String userAccount, @NotNull String password, @NotNull String timestamp);

    @NotNull
    Flow<PetMemberInfoBean> requestMemberInfo();

    /**
     * Takes the new and the old PetMemberInfoBean together, and neither may be null.
     */
    @NotNull
    Flow<MemberXResponseBean> updateMemberInfo(@NotNull PetMemberInfoBean memberInfo, @NotNull PetMemberInfoBean oldMemberInfo);

    @NotNull
    Flow<MemberXResponseBean> logout();

    @NotNull
    Flow<List<PetStoreBean>> getPetStoreList();

    /**
     * Only the new password, code and email may be null; account, old password and timestamp are
     * required.
     */
    @NotNull
    Flow<MemberXResponseBean> changePassword(@NotNull String userAccount, @NotNull String oldPassword, @Nullable String newPassword, @Nullable String code, @Nullable String email, @NotNull String timestamp);

    @NotNull
    Flow<MemberXResponseBean> forgetPassword(@NotNull String userAccount, @NotNull String phone, @NotNull String code);

    /**
     * Compared with forgetPassword, this also carries a new password, a timestamp and a user id,
     * all required.
     */
    @NotNull
    Flow<MemberXResponseBean> forgetPasswordPhoneVerified(@NotNull String userAccount, @NotNull String phone, @NotNull String code, @NotNull String password, @NotNull String timestamp, @NotNull String userId);
}
