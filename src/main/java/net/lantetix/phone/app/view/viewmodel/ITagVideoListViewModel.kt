/*
 * Declares a tag-driven video list: requestVideoList takes a tag, and observers read the result
 * from videoList.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.VideoBean
import org.koin.core.component.KoinComponent

interface ITagVideoListViewModel : ILoadingViewModel, KoinComponent {
    val videoList: LiveData<List<VideoBean>>

    val listId: Int

    fun requestVideoList(tag: String)
}
