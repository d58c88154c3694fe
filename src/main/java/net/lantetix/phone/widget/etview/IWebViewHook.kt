package net.lantetix.phone.widget.etview

/**
 * Hook that receives only the target string when a new page is loaded.
 */
interface IWebViewHook {
    
    /**
     * 載入新網頁時
     * @param target 欲載入的 target 字串
     */
    fun onLoadNewWeb(target: String)
}
