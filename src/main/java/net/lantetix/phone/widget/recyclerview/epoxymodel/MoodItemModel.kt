/*
 * Shows one mood choice as a circular icon over a count and reports clicks with its row. bind maps
 * isSelected to two things, the item view's selected state and a bold typeface. It picks the count
 * color from whether the count is zero, and loads the icon at the footer icon size. unbind only
 * drops the listener and clears the image. Text, typeface and color stay in place because every
 * bind sets them again.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import net.lantetix.phone.R
import net.lantetix.phone.kotlin.extension.loadCircleIcon
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.list_item_mood_view)
abstract class MoodItemModel(
  private val imageLoader: EtImageLoader
) : EpoxyModelWithHolder<MoodItemModel.ViewHolder>() {

  @EpoxyAttribute
  var data: MoodItemRow? = null

  /**
   * Excluded from hashing, so a changed callback alone does not cause a rebind.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  var onItemClicked: ((MoodItemRow) -> Unit)? = null

  override fun bind(holder: ViewHolder) {
    super.bind(holder)
    val data = this.data ?: return

    with(holder) {
      itemView.isSelected = data.isSelected
      itemView.setOnClickListener { onItemClicked?.invoke(data) }

      // The placeholder and the error image are the same drawable, so the slot looks the same
      // while loading and after a failure.
      imageLoader.loadCircleIcon(
          image = image,
          path = data.imgUrl,
          placeHolder = R.drawable.main_mood_emoji_error,
          errorResId = R.drawable.main_mood_emoji_error,
          size = itemView.resources.getDimensionPixelSize(R.dimen.footer_icon_size)
      )

      // The typeface and color below depend on data and are set on every bind, so a recycled row
      // never keeps the previous item's style.
      text.text = StringFormatUtil.toNumberFormatWithThousandSeparator(data.count)
      text.typeface = if (data.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
      // Only a count of exactly 0 gets the inactive color. Any other value, negatives included,
      // gets the active color.
      if (data.count == 0) {
        text.setTextColor(itemView.context.getColor(R.color.footer_mood_count_text_color_inactive))
      } else {
        text.setTextColor(itemView.context.getColor(R.color.footer_mood_count_text_color_active))
      }
    }
  }

  override fun unbind(holder: ViewHolder) {
    super.unbind(holder)

    with(holder) {
      itemView.setOnClickListener(null)
      imageLoader.clear(image)
    }
  }

  class ViewHolder : EpoxyHolderBase() {
    val image: ImageView by bind(R.id.icon)
    val text: TextView by bind(R.id.text)
  }
}
