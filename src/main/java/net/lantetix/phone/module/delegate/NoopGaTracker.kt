/*
 * Returned by GaDelegate.create when tracking is disabled; every method ignores its arguments, so
 * callers need no enabled check.
 */
package net.lantetix.phone.module.delegate

class NoopGaTracker : GaDelegate.IGaTracker {
    override fun easySend(category: String, action: String?, label: String?) {}

    override fun enableAdvertisingIdCollection(bEnable: Boolean) {}

    override fun send(metricIndex: Int, hits: Map<String, String>) {}

    override fun sendGACampaign(screenName: String?, campaignData: String?) {}

    override fun sendScreen(screenName: String?) {}
}
