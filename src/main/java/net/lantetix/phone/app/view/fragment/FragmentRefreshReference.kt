/*
 * Wraps one of five parameterless fragment methods as a () -> Unit, chosen by the selector. The
 * receiver must be the class that its selector casts to, or invoke throws ClassCastException.
 */
package net.lantetix.phone.app.view.fragment

/**
 * [Fragment] 重新整理相關成員的參考，依 [selector] 呼叫對應的方法。
 */
class FragmentRefreshReference(
        private val receiver: Any,
        private val selector: Int
) : () -> Unit {

    /** 呼叫所參考的方法。 */
    override operator fun invoke() {
        when (selector) {
            0 -> (receiver as LiveListFragment).run {
                refreshList()
            }
            1 -> (receiver as PullRefreshFragmentBase).run {
                refreshList()
            }
            2 -> (receiver as PullRefreshFragmentBase).run {
                resetHeaderGroupViewOffset()
            }
            3 -> (receiver as VideoFeaturedFragment).run {
                refreshVideoList()
            }
            else -> (receiver as VideoFollowingFragment).run {
                refreshProgramAndData()
            }
        }
    }
}
