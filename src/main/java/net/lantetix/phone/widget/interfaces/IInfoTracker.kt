/*
 * Holds a mutable id, video type, title and start time.
 */
package net.lantetix.phone.widget.interfaces

interface IInfoTracker {
    var id: Long
    var videoType:Short
    var title:String
    var startTime:Long

}
