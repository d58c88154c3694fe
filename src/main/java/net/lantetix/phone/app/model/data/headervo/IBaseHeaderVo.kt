package net.lantetix.phone.app.model.data.headervo

/**
 * 最上層的的 HeaderVo
 */
interface IBaseHeaderVo {
    /**
     * 轉換成需要的 header
     */
    fun toHeader(): String
}
