/*
 * Binds one voice news row: the title text, a highlighted background for read rows, a selection
 * icon and an optional divider. The fields are Epoxy attributes set through the generated builder,
 * and unbind removes the background that bind may have set.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.item_voice)
abstract class VoiceNewsItemModel : EpoxyModelWithHolder<VoiceNewsItemModel.ViewHolder>() {

    @EpoxyAttribute
    var title = ""

    @EpoxyAttribute
    var hasRead = false

    @EpoxyAttribute
    var hasSelected = false

    @EpoxyAttribute
    var hideDivider = false

    override fun bind(holder: ViewHolder) {
        // The background is set only for read rows. Unbind clears it, so a recycled view does not
        // keep the highlight.
        if(hasRead) {
            holder.itemView.setBackgroundResource(R.color.common_brand_light)
        }
        // The text's selected state follows hasRead, not hasSelected.
        holder.text.isSelected=hasRead
        holder.text.text = title
        // INVISIBLE keeps the icon's space, so the layout does not shift when selection changes.
        holder.image.visibility = if (hasSelected) View.VISIBLE else View.INVISIBLE
        holder.divider.visibility = if (hideDivider) View.GONE else View.VISIBLE
    }

    override fun unbind(holder: ViewHolder) {
        holder.itemView.background = null
    }

    class ViewHolder : EpoxyHolderBase() {

        val text: TextView by bind(R.id.title)
        val image: ImageView by bind(R.id.img_icon)
        val divider: View by bind(R.id.divider)
    }
}
