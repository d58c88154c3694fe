package net.lantetix.phone.app.model.data.bean

/**
 * Treated as API v5 exactly when pluginsUrl is empty.
 */
fun SingleChannelBean.isApiV5() = pluginsUrl.isEmpty()
