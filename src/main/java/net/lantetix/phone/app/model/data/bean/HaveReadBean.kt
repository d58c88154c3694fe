/*
 * Mutable pair of a read item's kind and news id.
 */
package net.lantetix.phone.app.model.data.bean

data class HaveReadBean(var kind: Int, var newsId: Long)
