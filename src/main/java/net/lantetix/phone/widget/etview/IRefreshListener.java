/*
 * Callback invoked to ask an implementer to reload its list.
 */
package net.lantetix.phone.widget.etview;

public interface IRefreshListener {
    void refreshList();
}
