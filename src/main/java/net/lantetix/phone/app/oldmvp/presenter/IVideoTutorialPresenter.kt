/*
 * Presenter contract for a video tutorial screen: prepareVideo takes a URL plus the activity's two
 * cache tasks, and setMuted switches sound on or off.
 */
package net.lantetix.phone.app.oldmvp.presenter

import net.lantetix.phone.app.view.activity.VideoTutorialActivity

interface IVideoTutorialPresenter: ILifecyclePresenter {

    fun prepareVideo(url: String, fileCacheTask: VideoTutorialActivity.FileCacheTask,
                     writeCacheTask: VideoTutorialActivity.WriteCacheTask)

    fun setMuted(mute: Boolean)
}
