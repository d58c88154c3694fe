/*
 * Renders one program row with an icon, a title, an optional description, a divider, and either a
 * reorder handle or a follow toggle. bind wires the row click, shows the description only when it
 * has text, and switches the handle and the toggle by edit mode. Toggle changes go through a
 * LambdaDispatcher built from this model and the row. The icon uses the same rule as the flow bar:
 * a blank URL shows a title prefix on a circle, and a failed load falls back to it. unbind clears
 * the texts, click listeners and icon load.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.annotation.SuppressLint
import app.video.compose2.LambdaDispatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.request.RequestOptions
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase
import net.lantetix.phone.widget.recyclerview.row.ProgramListItemRow

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.list_item_program_view)
abstract class ProgramListItemModel(
  private val imageLoader: EtImageLoader
) : EpoxyModelWithHolder<ProgramListItemModel.ViewHolder>() {

  @EpoxyAttribute
  var data: ProgramListItemRow? = null

  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  var onItemClicked: ((ProgramListItemRow) -> Unit)? = null

  /**
   * Also kept out of hashing. It receives the row together with the toggle's new checked state.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  var onFollowStateChanged: ((item: ProgramListItemRow, isChecked: Boolean) -> Unit)? = null

  /**
   * Hashed, unlike the callbacks, so changing it counts as a model change and the row rebinds with
   * the divider's new visibility.
   */
  @EpoxyAttribute
  var hideDivider: Boolean = false

  override fun bind(holder: ViewHolder) {
    super.bind(holder)
    // With null data the holder is left exactly as unbind left it.
    val data = this.data ?: return

    with(holder) {
      itemView.setOnClickListener { onItemClicked?.invoke(data) }
      title.text = data.title
      description.text = data.description
      // A description that is blank or whitespace-only is hidden, so it takes no space under the
      // title.
      description.isVisible = data.description.isNotBlank()
      // orderIcon and toggleView get opposite visibility from isEditMode, so exactly one of them
      // shows. For example, isEditMode = true shows the handle and hides the toggle.
      orderIcon.isVisible = data.isEditMode
      toggleView.apply {
        isVisible = !data.isEditMode
        setToggled(data.isChecked)
        // The dispatcher is created with this model and the row. Its result is cast to Boolean and
        // returned to the toggle's listener, so that cast requires the dispatcher to yield a
        // Boolean.
        val onFollowTapped = LambdaDispatcher(16, this@ProgramListItemModel, data)
        setListener { isChecked -> onFollowTapped(isChecked) as Boolean }
      }

      programIcon.apply {
        if (data.imageUrl.isBlank()) {
          setPrefix(data.title)
          setImageResource(R.drawable.bg_subcategory_circle)
        } else {
          // An empty prefix stops an earlier row's title from showing over the loading image.
          setPrefix("")
          // On failure fall back to the title prefix on the circle background
          imageLoader.load(data.imageUrl).listener(
              onLoadFailed = {
                setPrefix(data.title)
                setImageResource(R.drawable.bg_subcategory_circle)
                true
              }
          ).apply(
              RequestOptions()
                  .skipMemoryCache(false)
                  .centerCrop()
          ).into(this)
        }
      }
      // hideDivider defaults to false, so the divider shows unless the caller sets it.
      divider.isVisible = !hideDivider
    }
  }

  override fun unbind(holder: ViewHolder) {
    super.unbind(holder)

    with(holder) {
      title.text = null
      description.text = null
      itemView.setOnClickListener(null)
      toggleView.setOnClickListener(null)
      imageLoader.clear(programIcon)
    }
  }

  class ViewHolder : EpoxyHolderBase() {
    val orderIcon: ImageView by bind(R.id.order_icon)
    val programIcon: CircularPrefixView by bind(R.id.program_icon)
    val title: TextView by bind(R.id.title)
    val description: TextView by bind(R.id.description)
    val toggleView: EtToggleView by bind(R.id.toggle_view)
    val divider: View by bind(R.id.divider)
  }
}
