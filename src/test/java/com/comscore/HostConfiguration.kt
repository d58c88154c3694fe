package com.comscore

import org.robolectric.util.ReflectionHelpers

/**
 * Host shim (set as comScore's configuration by net.lantetix.phone.ProviderInstallingInstrumentation): on a device
 * comScore's native core keeps the configurations; here this one keeps each publisher configuration it is given under
 * its publisher id, and returns it by that id. (Configuration can't be shadowed: Robolectric's instrumentation of its
 * constructor fails verification.)
 */
class HostConfiguration : Configuration() {
    private val publishers = mutableMapOf<String, PublisherConfiguration>()

    override fun addClient(client: ClientConfiguration) {
        if (client is PublisherConfiguration) publishers[publisherId(client)] = client
    }

    override fun getPublisherConfiguration(publisherId: String): PublisherConfiguration? = publishers[publisherId]

    /** The id its builder was given (PublisherConfiguration.getPublisherId asks the native core). */
    private fun publisherId(client: PublisherConfiguration): String = ReflectionHelpers.getField(client.c, "clientId")
}
