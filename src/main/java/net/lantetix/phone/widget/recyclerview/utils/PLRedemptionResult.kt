package net.lantetix.phone.widget.recyclerview.utils

/**
 * The redemption list changed (an item was redeemed), so the member center's redemption row is
 * bound again.
 */
data object PLRedemptionResult : EtPayload()
