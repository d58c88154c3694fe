/*
 * Holds many small deferred UI actions in one Runnable. The kind number picks the action, and
 * payload is cast to the type that action needs, so a payload of the wrong type throws
 * ClassCastException when run. Kinds 0 to 12 each have their own branch, and any other kind treats
 * the payload as a MemberCenterTaskViewHolder to reposition its task button.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.gms.analytics.CampaignTrackingReceiver
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.EtApplication
import net.lantetix.phone.app.model.data.requestvo.PongSendReqVo
import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment
import net.lantetix.phone.app.view.fragment.web.FansWebViewFragment
import net.lantetix.phone.app.view.viewmodel.impl.BarcodeViewModel
import net.lantetix.phone.helper.EtAnimatedWebpHelper
import net.lantetix.phone.module.chatroom.ChatRoomManager
import net.lantetix.phone.utils.InstallReferrerUtils
import net.lantetix.phone.utils.ReferrerSetupListener
import net.lantetix.phone.widget.BubbleView
import net.lantetix.phone.widget.EtShowcaseView
import net.lantetix.phone.widget.NewsViewFlipper
import net.lantetix.phone.widget.WebContentViewBase
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.recyclerview.layoutmanager.EtStaggeredGridLayoutManager
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterTaskViewHolder

class SwitchRunnable(private val payload: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (payload as EtToggleView).isToggled = false
            1 -> {
                payload as CheckPrizeFragment
                payload.showSorryMessage(false)
                payload.clearDisplay()
            }
            2 -> (payload as FansWebViewFragment).mainView?.goBack()
            3 -> (payload as BarcodeViewModel).scanEnabled = true
            4 -> (payload as EtAnimatedWebpHelper).run {
                if (!isLoading) {
                    // The master image is chosen only when the helper is bound and scrollState is
                    // 0 or 1. Otherwise the uri is blank and nothing loads. Nothing is chosen at
                    // all while a load is already in progress.
                    val uri = if (!bound || (scrollState != 0 && scrollState != 1)) {
                        ""
                    } else {
                        masterUrl
                    }
                    if (uri.isNotBlank()) loadMasterImage(uri)
                }
            }
            5 -> (payload as ChatRoomManager).run {
                // Answers the server's ping; with no client nothing is sent.
                EtGsonUtils.toJson(PongSendReqVo())?.let { json -> webSocketClient?.send(json) }
            }
            6 -> {
                payload as InstallReferrerClient
                InstallReferrerUtils.run {
                    try {
                        // The listener is given the same client it is listening to. A
                        // SecurityException from connecting is logged as non-fatal, so the run
                        // does not crash.
                        payload.startConnection(ReferrerSetupListener(payload))
                    } catch (e: SecurityException) {
                        EtNonFatalLog.log078_InstallReferrerSecurityException(e)
                    }
                }
            }
            7 -> {
                val referrer = payload as String
                // The referrer string is forwarded as the "referrer" extra of an install-referrer
                // intent, delivered straight to a new receiver with the application context.
                CampaignTrackingReceiver().onReceive(
                    EtApplication.appContext,
                    Intent("com.android.vending.INSTALL_REFERRER").apply {
                        putExtra("referrer", referrer)
                    }
                )
            }
            8 -> (payload as BubbleView).fadeOut()
            9 -> (payload as EtShowcaseView).showNextItem()
            10 -> (payload as NewsViewFlipper).run {
                // The view advances and restarts its timer only while flipping, so once flipping
                // stops, no further step is scheduled from here.
                if (isFlipping) {
                    showNext()
                    timer.start()
                }
            }
            // A new layout pass lets the content view take the height of its loaded content.
            11 -> (payload as WebContentViewBase<*>).requestLayout()
            12 -> (payload as EtStaggeredGridLayoutManager).invalidateSpanAssignments()
            else -> (payload as MemberCenterTaskViewHolder).binding.run {
                // The name endToEnd stands as it is, but the value ends up in topToTop. PARENT_ID
                // pins the button's top to the parent, and UNSET drops that top constraint,
                // leaving only the bottom one.
                var endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // 如果圖片的右方比按鈕的左方更右邊，就把按鈕往下擺
                if (coinIcon.right > taskBtn.left) {
                    endToEnd = ConstraintLayout.LayoutParams.UNSET
                }
                (taskBtn.layoutParams as ConstraintLayout.LayoutParams).run {
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = endToEnd
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                    // Reassigning the params makes the view pick up the changed constraints.
                    taskBtn.layoutParams = this
                }
            }
        }
    }
}
