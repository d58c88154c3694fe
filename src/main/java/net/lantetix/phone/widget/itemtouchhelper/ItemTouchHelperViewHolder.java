/*
 * View holder hooks for being selected by a drag or swipe and for being cleared.
 */
package net.lantetix.phone.widget.itemtouchhelper;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
