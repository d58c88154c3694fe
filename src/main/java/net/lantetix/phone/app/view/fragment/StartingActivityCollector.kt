package net.lantetix.phone.app.view.fragment

/**
 * 有新的 Activity 啟動時，通知 VideoFrameViewModel 並退出橫式模式
 */
internal class StartingActivityCollector(private val fragment: VideoContentListFragmentBase) : suspend (Unit) -> Unit {

    override suspend fun invoke(value: Unit) {
        // Observers are notified of the new activity first, then landscape is forced off on every
        // emission.
        this.fragment.videoFrameViewModel.startingNewActivity.call()
        // ensure the landscape mode is exit
        this.fragment.videoFrameViewModel.requestLandscape.value = false
    }

}
