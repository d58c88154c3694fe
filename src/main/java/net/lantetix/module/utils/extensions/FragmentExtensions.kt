/*
 * Helpers that change which fragment a container shows and let a fragment catch the back key
 * through its root view. The hide and show helpers only stage a step on a transaction the caller
 * opens and commits, while the add, replace and remove helpers open and commit their own.
 * observeBackPress does nothing before the view exists.
 */
package net.lantetix.module.utils.extensions

import android.view.KeyEvent
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Description: (選擇性) 根據 fragment id 去移除視窗
 */
fun FragmentManager.removeContent(@IdRes fragmentId: Int) {
    val tagFragment = findFragmentById(fragmentId)
    tagFragment?.let { removeContent(it) }
}

/**
 * Description:  (選擇性) 根據 fragment 去移除視窗
 */
fun FragmentManager.removeContent(fragment: Fragment?) {
    // Removal is skipped unless the fragment is added, not already being removed, and resumed, so
    // a paused or stopped fragment stays in place.
    if (fragment?.isAdded == true && !fragment.isRemoving && fragment.isResumed) {
        beginTransaction().remove(fragment).commit()
    }
}

/**
 * Description:  (選擇性) 使用 add 的方式加入新視窗
 */
fun FragmentManager.addContent(
    @IdRes fragmentId: Int,
    newContent: Fragment,
    fragmentTag: String? = null
) {
    beginTransaction()
        .add(fragmentId, newContent, fragmentTag)
        // 添加轉場動畫
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // 提交
        .commit()
}

/**
 * Description:  (選擇性) 使用 replace 的方式取代新視窗
 */
fun FragmentManager.replaceContent(
    @IdRes fragmentId: Int,
    newContent: Fragment,
    fragmentTag: String? = null
) {
    beginTransaction()
        .replace(fragmentId, newContent, fragmentTag)
        // 添加轉場動畫
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // 提交
        .commit()
}

/**
 * Description:  (選擇性) 藉由隱藏而不是移除去顯示視窗
 */
fun FragmentTransaction.hideFragment(fragment: Fragment) {
    if (!fragment.isHidden) {
        hide(fragment)
    }
}

/**
 * Description:  (選擇性) 藉由顯示的而不是移除去顯示視窗
 */
fun FragmentTransaction.showFragment(fragment: Fragment) {
    if (fragment.isHidden) {
        show(fragment)
    }
}

fun Fragment.observeBackPress(
    onBackPress: () -> Boolean
) {
    val fragmentView = view ?: return
    fragmentView.apply {
        isFocusableInTouchMode = true
        // The view must be focusable and focused to receive key events through its key listener.
        requestFocus()
        setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP &&
                keyCode == KeyEvent.KEYCODE_BACK
            ) {
                // The callback's result decides whether the back key is consumed, while key-down
                // and other keys fall through as unhandled.
                onBackPress()
            } else {
                false
            }
        }
    }
}

fun Fragment.removeBackPressObserver() {
    val fragmentView = view ?: return
    fragmentView.setOnKeyListener(null)
}
