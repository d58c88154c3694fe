/*
 * Fetches a CEvent channel by its string id and its sub-channels by URL, each as a Flow whose
 * value may be null.
 */
package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.VideoChannelViewBean

interface ICEventChannelRepository{

    fun requestCEventChannel(id:String): Flow<CEventChannelBean?>

    fun requestSubChannel(url:String):Flow<List<VideoChannelViewBean>?>
}
