/*
 * Serves as the Paging version of the staggered video list. Each holder is created with the image
 * loader and given the current listener and read-id model, and every position shares one view
 * type.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.ViewGroup
import net.lantetix.module.common.widget.EtPaged3ViewAdapterBase
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.StaggeredVideoViewHolder

/**
 * 影音頻道用來顯示多影音模組資料的 adapter，和 [VideoListAdapter] 差異在於會繼承 [EtPaged3ViewAdapterBase]，
 * 供 Paging3 使用
 *
 * 會使用 [StaggeredVideoViewHolder] 來顯示多影音資料
 */
internal class VideoPagedListAdapter(private val imageLoader: EtImageLoader) :
    EtPaged3ViewAdapterBase<StaggeredVideoViewHolder>() {

    /**
     * 在 [onCreateViewHolder] 中，會將 [mainListEventListener] 傳進 [StaggeredVideoViewHolder]，讓 ViewHolder 中的 view
     * 可以發出一些事件，供外部監聽
     */
    var mainListEventListener: IMainListEventListener? = null
    /**
     * It is read only when a holder is created, so holders built before it is set keep the earlier
     * value.
     */
    var haveReadIdModel: IHaveReadIdModel? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StaggeredVideoViewHolder {
        return StaggeredVideoViewHolder.create(parent, imageLoader).also {
            it.mainListEventListener = mainListEventListener
            it.haveReadIdModel = haveReadIdModel
        }
    }

    /**
     * A fixed value for all positions means one holder kind and one recycle pool.
     */
    override fun getItemViewType(position: Int) = 40
}
