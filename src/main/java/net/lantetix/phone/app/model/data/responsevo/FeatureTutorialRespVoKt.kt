/*
 * Flattens one tutorial section into adapter rows: first a separator row that carries the section
 * title, then one content row per tip.
 */
package net.lantetix.phone.app.model.data.responsevo

import java.util.Collections
import net.lantetix.phone.widget.recyclerview.adapter.FeatureTutorialAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

/**
 * Only non-null tip fields are copied, so a null field leaves that ItemData default in place. The
 * row type is always content.
 */
private fun FeatureTutorialRespVo.Section.Tip.toFeatureTutorialAdapterItem(): FeatureTutorialAdapter.ItemData {
    return FeatureTutorialAdapter.ItemData().apply {
        this@toFeatureTutorialAdapterItem.data?.let { data = it }
        this@toFeatureTutorialAdapterItem.title?.let { title = it }
        adapterItemType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal
        this@toFeatureTutorialAdapterItem.type?.let { contentType = it }
    }
}

/**
 * A section whose tips list is empty still gives one row, the separator alone. Only a null tips
 * list gives no rows.
 */
fun FeatureTutorialRespVo.Section.toFeatureTutorialAdapterItemList(): List<FeatureTutorialAdapter.ItemData> {
    // separator
    val separator = FeatureTutorialAdapter.ItemData().apply {
        this@toFeatureTutorialAdapterItemList.title?.let { title = it }
        adapterItemType =  RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal
    }

    // section data after the separator; no tips gives an empty list
    return tips?.map { it.toFeatureTutorialAdapterItem() }
        ?.let { listOf(separator) + it }
        ?: Collections.emptyList()
}
