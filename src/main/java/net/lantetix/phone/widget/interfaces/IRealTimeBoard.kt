/*
 * Combines java.util.Observer updates with an explicit request to refresh the board.
 */
package net.lantetix.phone.widget.interfaces

import java.util.Observer

interface IRealTimeBoard : Observer {

    fun refreshBoard()

}
