/*
 * Adapter data item carrying a mutable LoadingState that tracks its load progress.
 */
package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.common.adapterdata.AdapterData

interface IWidgetItem : AdapterData {

    var loadingState: LoadingState
    
}
