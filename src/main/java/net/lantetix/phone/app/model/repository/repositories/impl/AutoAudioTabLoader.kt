package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.phone.app.model.repository.repositories.IAutoAudioRepository

class AutoAudioTabLoader(
    private val repository : AutoAudioRepository,
    private val tabId : Long,
    private val menuKey: String
) {

    /**
     * Builds the children flow for the cached tab whose id matches tabId.
     */
    suspend operator fun invoke(rootLevelMenu : IAutoAudioRepository.RootLevelMenu): Any? {
        val tabBean = repository.cacheTabList?.firstOrNull { it.id == tabId }
        if(tabBean != null) {
            val newsFocusFlow = repository.getNewsFocusFlow(
                AutoAudioRepository.NewsChannel(tabId, tabBean.title, tabBean.url)
            )
            return TabChildrenFlow(newsFocusFlow, repository, menuKey, tabBean, rootLevelMenu)
        }
        // Thrown both when the tab list is not cached and when no tab has tabId.
        throw Exception("tabBean is null")
    }
}
