/*
 * Displays one program option as a text label and reports clicks with its row. bind sets the title
 * and the click listener only when data is present. unbind removes the listener, and the text
 * stays until the next bind overwrites it.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.annotation.SuppressLint
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase
import net.lantetix.phone.widget.recyclerview.row.ProgramOptionRow

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.list_item_program_option)
abstract class ProgramOptionItemModel : EpoxyModelWithHolder<ProgramOptionItemModel.ViewHolder>() {

  @EpoxyAttribute
  var data: ProgramOptionRow? = null

  /**
   * DoNotHash keeps a new callback instance alone from counting as a model change in Epoxy's
   * diffing.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  var onItemClicked: ((ProgramOptionRow) -> Unit)? = null

  override fun bind(holder: ViewHolder) {
    super.bind(holder)

    // With no data, bind stops here before setting either the listener or the text.
    val data = this.data ?: return

    holder.itemView.setOnClickListener { onItemClicked?.invoke(data) }
    holder.text.text = data.title
  }

  override fun unbind(holder: ViewHolder) {
    super.unbind(holder)
    holder.itemView.setOnClickListener(null)
  }

  class ViewHolder : EpoxyHolderBase() {
    val text: TextView by bind(R.id.text)
  }
}
