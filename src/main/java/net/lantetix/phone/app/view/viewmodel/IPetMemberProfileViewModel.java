/*
 * Defines the state and commands of a pet member profile screen. Screen state is exposed as
 * read-only LiveData streams: member and district info, several lists of profile items, alerts,
 * toasts and page-close flags. Unit streams carry no data and only signal that something happened.
 * Commands such as requestProfile, logout and updateMemberInfo are expected to publish their
 * outcome through these streams rather than return it.
 */
package net.lantetix.phone.app.view.viewmodel;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;

import net.lantetix.module.common.model.state.ProfileItem;
import net.lantetix.phone.app.model.data.bean.AddressItemBean;
import net.lantetix.phone.app.model.data.bean.AlertBean;
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ViewModel for the pet member profile
 */
public interface IPetMemberProfileViewModel extends ILoadingStateViewModel {

    @NotNull
    LiveData<PetMemberInfoBean> getMemberInfo();

    @NotNull
    LiveData<AddressItemBean> getDistrictInfo();

    @NotNull
    LiveData<List<ProfileItem>> getLogoutItems();

    @NotNull
    LiveData<List<ProfileItem>> getIssueInfoItems();

    @NotNull
    LiveData<List<ProfileItem>> getAccountItems();

    @NotNull
    LiveData<List<ProfileItem>> getMembershipTermItems();

    @NotNull
    LiveData<AlertBean> getAlert();

    @NotNull
    LiveData<Boolean> getClosePage();

    @NotNull
    LiveData<Boolean> getMemberTasksIdle();

    @NotNull
    LiveData<String> getToast();

    @NotNull
    LiveData<Unit> getCheckTaskState();

    @NotNull
    LiveData<Unit> getMemberInfoUpdated();

    public void requestProfile();

    public void getMemberTaskState();

    /**
     * Both infos may be null; the backup is passed alongside the current info.
     */
    public void logout(@Nullable PetMemberInfoBean memberInfo, @Nullable PetMemberInfoBean backupMemberInfo);

    /**
     * Takes the current info and the replacement, plus a flag choosing the default toast text.
     */
    public void updateMemberInfo(boolean useDefaultToastMessage,@NotNull PetMemberInfoBean memberInfo, @NotNull PetMemberInfoBean newMemberInfo);

    public void refreshAccountItems();

}
