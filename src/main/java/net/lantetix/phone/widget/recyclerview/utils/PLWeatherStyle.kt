/*
 * Stateless singleton EtPayload; as a data object it equals only itself.
 */
package net.lantetix.phone.widget.recyclerview.utils

data object PLWeatherStyle : EtPayload()
