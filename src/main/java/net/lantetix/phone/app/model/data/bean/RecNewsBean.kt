package net.lantetix.phone.app.model.data.bean

/**
 * Info is a plain class, so RecNewsBean equality and hashCode compare it by reference, not fields.
 */
data class RecNewsBean(
    var info: Info,
    var recNewsList: MutableList<NewsItemBean>
){
    /**
     * info
     *
     * @property session 回應的 id
     * @property clientId 用以區分頻道 ，由前端帶進
     * @property segment 用以區分類別 ，由前端帶進
     * @property page 目前的頁碼
     * @property size 每一頁返回的數量
     */
    class Info(
        var session: String,
        var clientId: String,
        var segment: String,
        var page: Int,
        var size: Int
    ) {}
};
