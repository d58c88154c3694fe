package net.lantetix.phone.widget.interfaces

interface IBookmarkList {

    /**
     * Both callbacks carry a type with the count, so one listener can serve several list types.
     */
    interface IListUpdate {

        /**
         * Notify the edit mode of the current fragment is changed by
         * [IBookmarkList.enterEditMode] or
         * [IBookmarkList.leaveEditMode].
         *
         * @param count The current item count of the list.
         */
        fun onListCountChanged(type: Int, count: Int)

        /**
         * Notify the current list was selected some items and will send the
         * current selected items count.
         *
         * @param count The selected items.
         */
        fun onSelectedCountChanged(type: Int, count: Int)

    }

    fun enterEditMode()
    /**
     * Unlike enterEditMode, leaving takes a flag, so exiting with or without deleting goes through
     * one call.
     */
    fun leaveEditMode(delete: Boolean)

}
