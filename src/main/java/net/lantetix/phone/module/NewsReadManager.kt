/*
 * Runs a per-article reading countdown on a footer-bar animation and marks the article read when
 * the countdown ends. An article must first be flagged through setStartedContent before play or
 * resume will start its countdown. play checks the read state, stores the id in countdownNewsId
 * and starts the animation; resume continues the same article's countdown or restarts it for a
 * different one. Each control call except release does nothing unless news reading is supported
 * and the member is logged in.
 */
package net.lantetix.phone.module

import android.util.LongSparseArray

import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.WebFooterBar

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NewsReadManager(
        private val countDownAnimation: WebFooterBar.ICountDownAnimation,
        private val haveReadTask: IHaveReadTask
):KoinComponent{
    /**
     * Id of the article whose countdown is running; 0 means none, so an end after cancel marks
     * nothing.
     */
    private var countdownNewsId = 0L
    /**
     * Resolved through Koin on the first supportCountdown call.
     */
    private val memberLazy = inject<IEtMemberX>()
    private val startedContentMap = LongSparseArray<Boolean>()

    init {
        countDownAnimation.setReadCount(haveReadTask.getNewsReadCount())
        countDownAnimation.setCountDownListener(object: WebFooterBar.ICountDownListener{
            override fun onCancel() {
                countdownNewsId = 0L
            }

            override fun onEnd() {
                // Support is checked again at the end, so a countdown that finishes after support
                // is lost marks nothing.
                if (!supportCountdown())
                    return
                if (countdownNewsId == 0L)
                    return
                haveReadTask.markNewsRead(countdownNewsId)
                countDownAnimation.setReadCount(haveReadTask.getNewsReadCount())
            }

        })
    }

    fun cancel(){
        if (!supportCountdown())
            return
        countdownNewsId = 0L
        countDownAnimation.cancel()
    }

    fun pause(){
        if (!supportCountdown())
            return
        countDownAnimation.pause()
    }

    fun play(newsId:Long){
        if (!supportCountdown())
            return
        if (haveReadTask.isNewsRead(newsId)){
            cancel()
            countDownAnimation.setHaveRead(true)
            return
        }
        // Ids never passed to setStartedContent count as not started and never start a countdown.
        val isStart = startedContentMap.get(newsId)?:false
        if (!isStart)
            return

        countdownNewsId = newsId
        countDownAnimation.setReadCount(haveReadTask.getNewsReadCount())
        countDownAnimation.setHaveRead(false)
        countDownAnimation.play()
    }

    /**
     * Skips the support check, so the listener is always detached and the started map emptied.
     */
    fun release(){
        countDownAnimation.setCountDownListener(null)
        countdownNewsId = 0L
        countDownAnimation.cancel()
        startedContentMap.clear()
    }

    fun resume(newsId:Long){
        if (!supportCountdown())
            return
        countDownAnimation.setReadCount(haveReadTask.getNewsReadCount())
        if (haveReadTask.isNewsRead(newsId)){
            cancel()
            countDownAnimation.setHaveRead(true)
            return
        }
        val isStart = startedContentMap.get(newsId)?:false
        if (!isStart)
            return
        // For example, if article 5 is counting down, resume(5) continues it, while resume(7) goes
        // through play and starts 7 from the beginning.
        if (countdownNewsId == newsId)
            countDownAnimation.resume()
        else
            play(newsId)
    }

    /**
     * Passing false blocks later play and resume for that id until it is set to true.
     */
    fun setStartedContent(newsId:Long,bool: Boolean){ startedContentMap.put(newsId,bool) }

    fun supportCountdown():Boolean{
        return EtAppController.isNewsReadSupported () && memberLazy.value.isLogin()
    }
}
