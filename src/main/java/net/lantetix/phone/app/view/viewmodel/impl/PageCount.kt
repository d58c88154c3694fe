/*
 * Pairs a page index with a list count; equality compares both values.
 */
package net.lantetix.phone.app.view.viewmodel.impl

data class PageCount(val pageIndex: Int, val listCount: Int)
