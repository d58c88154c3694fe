/*
 * Holds, for the lifetime of the ViewModel, a news mood cache built directly and a top-news mood
 * count repository resolved lazily from Koin, both exposed through the interface.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.ViewModel
import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.view.viewmodel.INewsContentPagerViewModel
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@KoinViewModel
class NewsContentPagerViewModel : ViewModel(), INewsContentPagerViewModel, KoinComponent {

    /**
     * Built here rather than injected, so each ViewModel gets its own instance.
     */
    override val newsMoodCachedModel: INewsMoodCachedModel = NewsMoodCachedModel()

    override val topNewsMoodCountRepo: ITopNewsMoodCountRepository by inject()
}
