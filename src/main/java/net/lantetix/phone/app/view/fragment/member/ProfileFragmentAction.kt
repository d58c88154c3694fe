/*
 * Serves as a result callback for ProfileFragment, a function from Any? to Any?, where
 * viewTypeIndex decides how the untyped result is cast and applied. Index 0 takes an avatar
 * drawable and blurs the backdrop on the main thread. Indexes 1 to 3 fill the profile, provider
 * and legal lists. Any other index reads the result as a Boolean that triggers task-state checks.
 * It returns false for index 0 and Unit for every other index.
 */
package net.lantetix.phone.app.view.fragment.member

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.phone.R
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.MemberUtils

class ProfileFragmentAction(val fragment: ProfileFragment, val viewTypeIndex: Int) : (Any?) -> Any? {
    /**
     * Invokes the function.
     */
    @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
    override fun invoke(result: Any?): Any? {
        when (viewTypeIndex) {
            0 -> {
                val avatar = result as Drawable?
                fragment.activity?.run {
                    // The blur is skipped while the activity is finishing. The coroutine runs in
                    // the fragment's lifecycleScope, so it is cancelled when that lifecycle is
                    // destroyed.
                    if (!isFinishing) {
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            blurBackdropCoroutine(fragment, this@run, avatar)
                        }
                    }
                }
                return false
            }
            1 -> {
                val items = result as List<ProfileItem>?
                fragment.memberProfileView?.setItems(items)
                // The nickname scan needs both a non-null list and loaded member info; otherwise
                // only setItems runs.
                if (items != null) {
                    val memberInfo = fragment.memberInfo
                    if (memberInfo != null) {
                        // The nickname row is found by an id equal to the string resource id as a
                        // Long. If that input item still holds the default nickname derived from
                        // userId, it is set again at its own index.
                        items.forEachIndexed { index, item ->
                            if (item.id == R.string.member_nickname.toLong()) {
                                val defaultNick = MemberUtils.defaultNickname(memberInfo.userId)
                                if (item is ProfileItem.InputItem && item.content == defaultNick) {
                                    fragment.memberProfileView?.setItem(item, index)
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                fragment.memberProviderView?.setItems(result as List<ProfileItem>?)
                // The provider label and legal section become visible whenever this branch runs,
                // even when the result list is null.
                fragment.providerTextView?.visibility = View.VISIBLE
                fragment.legalView?.visibility = View.VISIBLE
            }
            3 -> fragment.legalView?.setItems(result as List<ProfileItem>?)
            else -> {
                // Only an explicit true proceeds; null or false does nothing.
                if (true == result as Boolean?) {
                    if (EtAppController.isEtTaskSupported()) {
                        // State 1005 is checked first, then 1006 and 1007, behind a second
                        // isEtTaskSupported call.
                        fragment.taskMonitor.checkState(1005)

                        if (EtAppController.isEtTaskSupported()) {
                            fragment.taskMonitor.checkState(1006, 1007)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
