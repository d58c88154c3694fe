package net.lantetix.phone.app.model.repository.repositories

/**
 * 負責 [net.lantetix.phone.modules.newslist.SingleChannelFragment] 所需的所有資料操作 (負責PagedList相關操作)
 */
interface ISingleChannelRepository : INewsChannelRepository
