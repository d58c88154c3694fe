/*
 * Integer codes for target formats: news 1, video 2, album 3.
 */
package net.lantetix.phone.common.constant

object TargetFormatConst {
    const val ALBUM = 3

    const val NEWS = 1

    const val VIDEO = 2
}
