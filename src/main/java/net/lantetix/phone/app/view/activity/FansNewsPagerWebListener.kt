package net.lantetix.phone.app.view.activity

import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.widget.interfaces.IWebContentListener

/**
 * Web content events of [FansNewsPagerActivity]: a finished page lets the load helper load its
 * neighbours, and a cleared page is marked for loading again; a started page may count as read (the
 * page on screen starts its countdown); a page asking for the member logs in
 * through the web login dialog, or gets the member's temp code.
 */
class FansNewsPagerWebListener(private val activity: FansNewsPagerActivity) : IWebContentListener {
    override val shouldShowAdultTips: Boolean
        get() = activity.isAdultMaskEnabled

    override fun onShowCustomView() {}

    override fun onHideCustomView() {}

    override fun onContentStarted(position: Int) {
        val news = activity.adapter.getItemByPosition(position)?.let { FansNewsPagerActivity.toNewsItem(it) } ?: return
        activity.newsReadManager.setStartedContent(news.id, true)
        if (position == activity.webPageObservable.pagerPosition) activity.newsReadManager.play(news.id)
    }

    override fun onContentFinished(position: Int) = activity.loadScreenHelper.onContentFinished(position)

    override fun notifyPositionChanged(position: Int) {}

    override fun launchRecommendNews(params: EtWebViewClient.NewsParams) {}

    override fun onClear(position: Int) = activity.loadScreenHelper.reset(position)

    override fun shouldShowAdultPage(position: Int) = activity.isAdultMaskEnabled

    override fun setTitle(title: String) {}

    override fun requestMemberLogin() = activity.onShowRequestLogin()

    override fun requestPetMemberLogin() {}

    override fun onSaveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?) {}

    override fun getTempCode() = activity.viewModel.requestMemberTempCode()

    override fun getPetTempCode() {}
}
