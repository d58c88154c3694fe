package net.lantetix.phone.app.model.repository.repositories

/**
 * 負責 [net.lantetix.phone.modules.newslist.channel.NewsChannelFragment] 所需的所有資料操作
 */
interface INewsChannelRepository : IPagedNewsRepositoryBase, IExtraDataRepository
