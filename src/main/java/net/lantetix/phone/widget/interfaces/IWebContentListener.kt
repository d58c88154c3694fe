package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.module.web.EtWebViewClient

interface IWebContentListener {

    /**
     * Read by NewsContentView on each bind; the adult mask shows for adult items while this is true.
     */
    val shouldShowAdultTips: Boolean
    fun onShowCustomView()
    fun onHideCustomView()
    fun onContentStarted(position: Int)
    fun onContentFinished(position: Int)
    fun notifyPositionChanged(position: Int)
    fun launchRecommendNews(params: EtWebViewClient.NewsParams)
    fun onClear(position: Int)
    fun shouldShowAdultPage(position: Int): Boolean
    fun setTitle(title: String)
    fun requestMemberLogin()
    fun requestPetMemberLogin()
    /**
     * All three arguments are nullable, so implementers must cope with a missing file name, MIME
     * type or URL.
     */
    fun onSaveToPhotos(fileName: String?,mimeType: String?,fileUrl: String?)
    fun getTempCode()
    fun getPetTempCode()

}
