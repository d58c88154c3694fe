package net.lantetix.phone.common.menus

/**
 * 抽象選單(主選單/子選單)-類別定義 [MenuId.Main] or [MenuId.Sub]
 *
 * @property online 線上(正式)版選單編號
 * @property beta 測試/beta/模擬測試環境選單編號
 * @property uat uat環境選單編號
 */
sealed class MenuId(
    open val online: Long,
    open val beta: Long,
    open val uat: Long
) {
    /**
     * Empty, but it gives MenuId.Companion as a receiver that extensions can be declared on.
     */
    companion object {}

    /**
     * 子選單(新聞列表)-選單編號
     *
     * @property online 線上(正式)版選單編號
     * @property beta 測試/beta/模擬測試環境選單編號
     * @property uat uat環境選單編號，未指定時為 [Long.MIN_VALUE]
     */
    data class Sub(
        override val online: Long,
        override val beta: Long,
        override val uat: Long = Long.MIN_VALUE
    ) : MenuId(online, beta, uat)

    /**
     * 主選單-編號
     *
     * @property online 線上(正式)版選單編號
     * @property beta 測試/beta/模擬測試環境選單編號
     * @property uat uat環境選單編號，未指定時為 [Long.MIN_VALUE]
     */
    data class Main(
        override val online: Long,
        override val beta: Long,
        override val uat: Long = Long.MIN_VALUE
    ) : MenuId(online, beta, uat)
}
