/*
 * Supplies the identifier the adapters' diff callbacks use to match items.
 */
package net.lantetix.module.common.widget

interface IDiffDataHook {
    /**
     * 用於物件比對時判斷是否同一筆(識別用)
     */
    val identifier: Long
}
