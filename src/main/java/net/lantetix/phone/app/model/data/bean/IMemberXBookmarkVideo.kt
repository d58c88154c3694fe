/*
 * Extends a bookmark item with image aspect ratio, orientation flag and the owning program's id,
 * image, name and type.
 */
package net.lantetix.phone.app.model.data.bean

interface IMemberXBookmarkVideo : IMemberXBookmarkItem {

    var imgAspectRatioWidth: Int
    var imgAspectRatioHeight: Int
    var isHorizontal: Boolean

    var programId: Long
    var programImg: String
    var programName: String
    var programType: Int


}
