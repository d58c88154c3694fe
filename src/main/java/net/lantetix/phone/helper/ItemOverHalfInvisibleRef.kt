/*
 * Adapts LiveShortItemHelper.onInvisibleOverHalf into a Function2, forwarding each group and child
 * position pair to that receiver.
 */
package net.lantetix.phone.helper

/**
 * 處理即時小視窗上下物件
 *
 *
 * 將 [LiveShortItemHelper.onInvisibleOverHalf] 變成一個 function 使用
 *
 */
internal class ItemOverHalfInvisibleRef(private val receiver: LiveShortItemHelper) :
    Function2<Int, Int, Unit> {

    override fun invoke(groupPosition: Int, childPosition: Int) {
        receiver.onInvisibleOverHalf(groupPosition, childPosition)
    }
}
