/*
 * Shows one flow bar entry as a circular image above a title and reports clicks with its data.
 * bind chooses between a title prefix on a circle background, used when imageUrl is blank, and an
 * asynchronous load through the injected loader that returns to that same fallback if the load
 * fails. unbind removes the listener, clears the loader's work on the view and resets the prefix
 * and title, so a recycled holder keeps no earlier item's content.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.annotation.SuppressLint
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.request.RequestOptions
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.widget.FlowBar.IFlowBarData
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.list_item_flow_bar)
abstract class FlowBarItemModel(
  private val imageLoader: EtImageLoader
) : EpoxyModelWithHolder<FlowBarItemModel.ViewHolder>() {

  @EpoxyAttribute
  var data: IFlowBarData? = null

  /**
   * DoNotHash keeps the lambda out of equals and hashCode, so a new callback instance alone does
   * not make Epoxy treat the model as changed.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  var onItemClicked: ((IFlowBarData) -> Unit)? = null

  override fun bind(holder: ViewHolder) {
    super.bind(holder)
    // When data is null, bind stops here without setting the listener, image or title.
    val data = this.data ?: return

    with(holder) {
      itemView.setOnClickListener { onItemClicked?.invoke(data) }

      // isBlank also covers whitespace-only URLs, so a value like " " shows the prefix and starts
      // no request.
      if (data.imageUrl.isBlank()) {
        image.setPrefix(data.title)
        image.setImageResource(R.drawable.bg_subcategory_circle)
      } else {
        // Clearing the prefix keeps a title from an earlier binding of this view from staying on
        // screen while the image loads.
        image.setPrefix("")
        // On failure fall back to the title prefix on the circle background
        imageLoader.load(data.imageUrl).listener(
            onLoadFailed = {
              image.setPrefix(data.title)
              image.setImageResource(R.drawable.bg_subcategory_circle)
              true
            }
        ).apply(
            RequestOptions()
                .skipMemoryCache(false)
                .centerCrop()
        ).into(image)
      }

      title.text = data.title
    }
  }

  override fun unbind(holder: ViewHolder) {
    super.unbind(holder)

    with(holder) {
      itemView.setOnClickListener(null)
      imageLoader.clear(image)
      image.setPrefix(null)
      title.text = null
    }
  }

  class ViewHolder : EpoxyHolderBase() {
    val image: CircularPrefixView by bind(R.id.image)
    val title: TextView by bind(R.id.title)
  }
}
