/*
 * Routes member center events to the fragment's view models, dialogs and loggers according to
 * caseIndex. Each case casts value to the type it needs, and a wrong type throws. The birthday
 * flow chains cases: case 2 builds a confirm dialog, and its confirm callback is a new instance of
 * this class with index 12, which falls to the else branch to log and update the birthday. Its
 * other callback is MemberCenterSupplier index 5. Case 3 then dismisses that same
 * fragment.alertDialog on success. Invite codes are sent in case 10, and their results are handled
 * in case 7.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.Intent
import android.widget.Toast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.toBirthday
import net.lantetix.phone.app.view.viewmodel.IInviteCodeViewModel
import net.lantetix.phone.app.view.viewmodel.IMemberCenterViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.EtDialogs
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterHeaderBean

class MemberCenterCallback(
    val fragment: MemberCenterFragment,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The cast is non-null, so a null mid throws instead of being skipped.
                val mid = value as String
                fragment.inviteCodeViewModel.setInvitedUserShown(mid)
            }
            1 -> {
                // value is ignored here. The fixed ids are handed to the task monitor in this
                // order.
                fragment.taskMonitor.checkState(
                    1005,
                    1006,
                    1007,
                    121,
                    111
                )
            }
            // The nullable cast makes a null bean a no-op, and nothing happens while the fragment
            // has no activity. The old dialog is dismissed before its reference is overwritten, so
            // two dialogs are never left on screen.
            2 -> {
                (value as MemberXInfoBean?)?.let { memberXInfoBean ->
                    fragment.activity?.let { activity ->
                        // 如果有 alert dialog 在顯示中，先關閉
                        fragment.alertDialog?.dismiss()

                        // 產生 alert dialog
                        fragment.alertDialog = EtDialogs.createBirthdayConfirmDialog(
                            activity,
                            memberXInfoBean.toBirthday(),
                            { MemberCenterCallback(fragment, 12)(it) },
                            { MemberCenterSupplier(fragment, 5)() }
                        )
                        fragment.alertDialog?.show()
                    }
                }
            }
            3 -> {
                // On Fail the birthday dialog stays open and only a long toast appears, so the
                // user can confirm again.
                when (value as IMemberCenterViewModel.BirthdayUpdateResult) {
                    IMemberCenterViewModel.BirthdayUpdateResult.Success -> {
                        // 如果有 alert dialog 在顯示中，關閉
                        fragment.alertDialog?.dismiss()
                    }
                    IMemberCenterViewModel.BirthdayUpdateResult.Fail -> {
                        fragment.activity?.let { activity ->
                            Toast.makeText(activity, R.string.something_error_retry, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            4 -> {
                // 更新每日導覽、任務頁列表
                fragment.memberCenterViewModel.refreshTaskItems(false)
            }
            5 -> {
                fragment.rewardViewModel.checkDailyLoginReward()
            }
            6 -> {
                // 刷新點數顯示
                fragment.memberCenterViewModel.requestPointInfo()
            }
            7 -> {
                // 輸入邀請碼結果
                (value as IInviteCodeViewModel.EnterInviteCodeResult).let { enterInviteCodeResult ->
                    // 檢查返回結果並處理
                    fragment.context?.let { context ->
                        when (enterInviteCodeResult) {
                            is IInviteCodeViewModel.EnterInviteCodeResult.Success -> {
                                // On success the invite dialog closes before the reward dialog
                                // opens. On Error it stays open and only shows its error state, so
                                // the user can re-enter the code.
                                fragment.enterInviteCodeDialog?.dismiss()

                                // 顯示獲得的點數
                                EtDialogs.createOneButtonDialog(
                                    context,
                                    fragment.getString(R.string.get_reward_dlg_successfully_title),
                                    fragment.getString(
                                        R.string.get_reward_dlg_successfully_message,
                                        enterInviteCodeResult.reward
                                    )
                                ).show()

                                // 兌換成功後重新要求點數列表
                                fragment.memberCenterViewModel.requestPointInfo()
                            }

                            is IInviteCodeViewModel.EnterInviteCodeResult.Error -> {
                                fragment.enterInviteCodeDialog?.setError()
                            }
                        }
                    }
                }
            }
            8 -> {
                fragment.memberCenterViewModel.refreshList()
            }
            // The launched activity's result is tied to EtConst.REQUEST_CODE_BOUND_TO_ETMALL.
            9 -> {
                (value as Intent).let { intent ->
                    fragment.startActivityForResultWithoutException(
                        fragment.logTag,
                        intent,
                        EtConst.REQUEST_CODE_BOUND_TO_ETMALL
                    )
                }
            }
            // The code is sent first and the GA4 event is logged afterwards, whatever the send
            // later returns.
            10 -> {
                (value as String).let { sentInviteCode ->
                    fragment.inviteCodeViewModel.sendInviteCode(sentInviteCode)
                    // Ga4 Log 確認邀請碼
                    fragment.ga4Helper.logEventConfirmInviteCode()
                }
            }
            // The header bean is changed in place. -1 marks a value not loaded yet: with pointInfo
            // still null, both point and signInDays become -1.
            11 -> {
                (value as MemberCenterHeaderBean).let { headerBean ->
                    headerBean.point = fragment.memberCenterViewModel.pointInfo.value?.points ?: -1
                    headerBean.signInDays = fragment.memberCenterViewModel.pointInfo.value?.signInDays ?: -1
                    headerBean.redeemCount = fragment.memberCenterViewModel.redeemCount.value ?: -1
                }
            }
            else -> {
                (value as String).let { birthdayString ->
                    // Ga4 Member Center Helper Log 點擊確認
                    fragment.ga4Helper.logEventConfirmBirth()
                    // The confirm event is logged before the update request, so it is recorded
                    // even when the update later fails.
                    fragment.memberCenterViewModel.updateBirthday(birthdayString)
                }
            }
        }
        return Unit
    }

}
