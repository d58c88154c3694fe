/*
 * Marker interface with no methods; GenericSettingsViewHolder casts it back to dispatch taps.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

public interface SettingsClickHandler {
}
