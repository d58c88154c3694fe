/*
 * Lists what a news content pager view model must supply for mood counts and page analytics.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.module.analytics.ga4.helper.Ga4NewsPageHelper

interface INewsContentPagerViewModel {
    val topNewsMoodCountRepo: ITopNewsMoodCountRepository
    val newsMoodCachedModel: INewsMoodCachedModel
    /**
     * The default getter constructs a new helper on every read unless an implementer overrides it.
     */
    val ga4NewsPageHelper: Ga4NewsPageHelper
        get() = Ga4NewsPageHelper()
}
