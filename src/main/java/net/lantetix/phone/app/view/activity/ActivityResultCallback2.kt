/*
 * Adapts one Function1 to several receivers. Construction fixes a target, an Int and a caseId.
 * Each invoke casts both the target and its argument to the types that caseId expects, then
 * forwards value along with the argument. caseIds 0–4 reach a main page, have-read, web, reward or
 * text-state target. Any other caseId, including the 5 set by the MoodView constructor, updates a
 * MoodView.
 */
package net.lantetix.phone.app.view.activity

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.toMoodCount
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.view.viewmodel.impl.EmitHaveReadAction
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NaviWebViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.database.entity.HaveReadEntity
import net.lantetix.phone.database.entity.toIdSet
import net.lantetix.phone.widget.MoodView
import org.koin.android.ext.android.getKoinScope

/*
 * Single-argument callback that dispatches to one of several targets, selected by caseId
 * */
class ActivityResultCallback2(
        val target: Any,
        val value: Int,
        val caseId: Int
):Function1<Any?, Any?> {

    /**
     * Swaps the argument order and fixes caseId at 5, so objects made this way always reach the
     * MoodView branch.
     */
    constructor(value: Int, target: MoodView) : this(target, value, 5)

    /*
    * cases handled by invoke
    *   0:MainPageActivity
    *           param1 : value
    *           param2 : target
    *   1:HaveReadViewModel
    *           param1 : value
    *           param2 : target
    *   2:NaviWebViewModel
    *           param1 : value
    *           param2 : target
    *   3:RewardViewModel
    *           param1 : value
    *           param2 : target
    *   4:MutableState<String>
    *           param1 : value
    *           param2 : target
    *   other:MoodView
    *           param1 : value
    *           param2 : target
    * */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? {
        // Casts use as, so a target or argument of the wrong type for the caseId throws
        // ClassCastException.
        return when(caseId){
            //case0 MainPageActivity
            0 ->{
                // The shortcut is logged for the bottom nav bar before it is sent with value.
                val shortcut = it as String
                (target as MainPageActivity).lazyState.value.logEventBottomNavBar(shortcut)
                target.getKoinScope().get<IEtDmpClient>().sendShortcut(
                    value,
                    shortcut
                )
                Unit
            }
            //case1 HaveReadViewModel
            1 ->{
                val list = it as List<HaveReadEntity>
                (target as HaveReadViewModel).apply {
                    list.size
                    // value is the key under which the entities' id set is stored.
                    idModel.setIds(
                        value,
                        list.toIdSet()
                    )
                    // The action is launched only after setIds returns; this@apply passes the view
                    // model, not the coroutine scope, and viewModelScope cancels the action when
                    // the view model is cleared.
                    viewModelScope.launch { EmitHaveReadAction(this@apply, value).invoke() }
                }
                Unit
            }
            //case2 NaviWebViewModel
            2 ->{
                // Unlike the other branches, this returns the call's own result.
                (target as NaviWebViewModel).onTempCodeReceived(
                    value,
                    it as MemberXTempCodeBean
                )
            }
            //case3 RewardViewModel
            3 ->{
                val error = it as Throwable
                (target as RewardViewModel).apply {
                    tag
                    error.message
                    EtNonFatalLog.log080_TaskRewardFailed(error)
                    // If rewardCallback is null, the failure is only logged.
                    rewardCallback?.onError(value)
                }
                Unit
            }
            //case4 mutableState
            4 ->{
                // value caps the length: with value 3, "hello" becomes "hel"; a negative value
                // makes take throw.
                val input = (it as String).take(value)
                (target as MutableState<String>).value = input
                Unit
            }
            //other MoodView
            else ->{
                val iconBitmapList = it as List<Bitmap>
                // The text stays empty for an empty bitmap list or a null mood count.
                val text = if (iconBitmapList.isNotEmpty()) value.toMoodCount() ?: "" else ""
                (target as MoodView).setIconListAndText(text, iconBitmapList)
                Unit
            }
        }
    }

}
