/*
 * Declares the mutable fields every bookmark record carries: ids, bookmark time and campaign.
 */
package net.lantetix.phone.app.model.data.bean

interface IMemberXBookmark {
    var favoriteId: Long
    var subId: Long
    var mainId: Long
    var bookmarkTime: Long
    var campaign: String
}
