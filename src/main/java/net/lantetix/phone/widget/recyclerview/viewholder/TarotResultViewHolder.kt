/*
 * Shows a tarot result list item: a title, a summary, a rounded card image, a data-source label
 * with an optional icon, and two footer buttons. onPreBind stores the bean from adapter data of
 * the tarot-result type. onBind fills the views and starts image loads through EtImageLoader into
 * targets held in fields, and onUnbind drops the bean and passes all three targets to the loader's
 * clear. cardDrawable keeps the default card-back drawable between binds so it can be shown at
 * once while the result image loads; the default target's clear callback resets it. Clicks on the
 * source label and on the footer buttons go to mainListEventListener as MainListClickEvent values.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.annotation.LayoutRes
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.databinding.ListItemTarotResultBinding
import net.lantetix.phone.app.model.data.bean.TarotResultCardBean
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.EtBaseTarget
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class TarotResultViewHolder(
    val binding: ListItemTarotResultBinding,
    private val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(binding.root) {

    companion object {
        @JvmField
        @LayoutRes
        val LAYOUT_ID = R.layout.list_item_tarot_result

        fun create(parent: ViewGroup, imageLoader: EtImageLoader): TarotResultViewHolder {
            val binding = ListItemTarotResultBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return TarotResultViewHolder(binding, imageLoader)
        }
    }

    var mainListEventListener: IMainListEventListener? = null

    /**
     * Set from onPreBind; onBind does nothing when it or its tarotResultBean is null.
     */
    var card: TarotResultCardBean? = null
    private var defaultCardTarget: EtBaseTarget<Drawable>? = null
    private var urlCardTarget: EtBaseTarget<Drawable>? = null
    private var linkIconTarget: EtBaseTarget<Drawable>? = null
    /**
     * The last card-back drawable delivered; while it is non-null, onBind shows it right away
     * instead of loading the back again.
     */
    var cardDrawable: Drawable? = null

    init {
        // Stores the drawable as the cached back and also puts it on imgCard; a null resource
        // changes nothing.
        val resourceReadyCallback: (Drawable?) -> Unit = {
            it?.let {
                cardDrawable = it
                binding.imgCard.apply {
                    setImageDrawable(it)
                }
            }
        }
        defaultCardTarget = object : EtBaseTarget<Drawable>() {
            override fun setResource(resource: Drawable?) {
                resourceReadyCallback.invoke(resource)
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                // imgCard is emptied only if it still shows the cached back, so a result image
                // already set by another target stays in place.
                if (cardDrawable == binding.imgCard.drawable) {
                    binding.imgCard.setImageDrawable(null)
                }
                cardDrawable = null
            }
        }
        // The card back starts loading as soon as the holder is created, before any bind.
        defaultCardTarget?.let {
            imageLoader.load(R.drawable.main_ic_tarot_default_card_large)
                .apply(cardRequestOptions())
                .into(it)
        }
        binding.imgCard.apply {
            // The outline covers the full bounds and uses tarot_card_radius, the same radius
            // cardRequestOptions uses to round the bitmap itself.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(
                        0,
                        0,
                        view?.width ?: 0,
                        view?.height ?: 0,
                        itemView.context.resources.getDimension(R.dimen.tarot_card_radius)
                    )
                }
            }
        }
        // Forwards the link whenever the entry has a linkUrl.
        binding.textSource.setOnClickListener {
            // card is read at click time, so a click after onUnbind sends nothing.
            card?.tarotEntryBean?.linkUrl?.let { linkUrl ->
                mainListEventListener?.onClick(MainListClickEvent.TarotSource(linkUrl))
            }
        }
        binding.footerView.apply {
            // Footer labels and listeners are set once in init because they do not depend on the
            // bound bean.
            firstBtn.apply {
                text = itemView.context.resources.getString(R.string.tarot_fortune_tell_again)
                setOnClickListener {
                    mainListEventListener?.onClick(MainListClickEvent.TarotFortuneTellAgain)
                }
            }
            secondBtn.apply {
                text = itemView.context.resources.getString(R.string.tarot_fortune_tell_other)
                setOnClickListener {
                    mainListEventListener?.onClick(MainListClickEvent.TarotFortuneTellOther)
                }
            }
        }
    }

    /**
     * Rounds the corners with tarot_card_radius in pixels and a margin of 0; the memory cache
     * stays on while disk caching is turned off.
     */
    private fun cardRequestOptions(): RequestOptions {
        return RequestOptions()
            .run {
                val radius =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.tarot_card_radius)
                transform(RoundedCornersTransformation(radius, 0))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            }
    }

    override fun onBind() {
        card?.let { it ->
            it.tarotResultBean?.let { tarotResultBean ->
                binding.tvTitle.text = tarotResultBean.title
                binding.tvSummary.text = tarotResultBean.summary
                val img = tarotResultBean.img
                // With no cached back, a fresh target reloads the back and only fills
                // cardDrawable, without touching imgCard. The result image loads separately into
                // urlCardTarget, so here only that target puts an image on imgCard.
                if (cardDrawable == null) {
                    val defaultCallback: (Drawable?) -> Unit = {
                        it?.let {
                            cardDrawable = it
                        }
                    }
                    val defaultTarget = object : EtBaseTarget<Drawable>() {
                        override fun setResource(resource: Drawable?) {
                            defaultCallback.invoke(resource)
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                            if (cardDrawable == binding.imgCard.drawable) {
                                binding.imgCard.setImageDrawable(null)
                            }
                            cardDrawable = null
                        }
                    }
                    // The previous target is cleared and the field replaced so onUnbind clears
                    // this newest target.
                    imageLoader.clear(defaultCardTarget)
                    defaultCardTarget = defaultTarget
                    imageLoader.load(R.drawable.main_ic_tarot_default_card_large)
                        .apply(cardRequestOptions())
                        .into(defaultTarget)
                    // Shows the result image when it arrives and empties imgCard when this load is
                    // cleared.
                    val target = object : EtBaseTarget<Drawable>() {
                        override fun setResource(resource: Drawable?) {
                            resource?.let {
                                binding.imgCard.setImageDrawable(it)
                            }
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                            binding.imgCard.setImageDrawable(null)
                        }
                    }
                    urlCardTarget = target
                    imageLoader.load(img)
                        .apply(cardRequestOptions())
                        .into(target)
                } else {
                    // The cached back is shown at once and stays until the result-image target
                    // replaces it.
                    binding.imgCard.setImageDrawable(cardDrawable)
                    val target = object : EtBaseTarget<Drawable>() {
                        override fun setResource(resource: Drawable?) {
                            resource?.let {
                                binding.imgCard.setImageDrawable(it)
                            }
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                            binding.imgCard.setImageDrawable(null)
                        }
                    }
                    urlCardTarget = target
                    imageLoader.load(img)
                        .apply(cardRequestOptions())
                        .into(target)
                }
                // True when the entry or its dataSource is null, or dataSource is empty.
                val dataSourceDefault = card?.tarotEntryBean?.dataSource.isNullOrEmpty()
                // Without a data source name, the generic label is only shown when there is a link.
                binding.textSource.apply {
                    // For example, an empty dataSource with a linkUrl shows the label with the
                    // generic data_source text. A set dataSource shows the label with that name
                    // whether or not there is a link. With neither, the label is hidden.
                    visibility = if (dataSourceDefault) {
                        if (card?.tarotEntryBean?.linkUrl.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    } else {
                        View.VISIBLE
                    }
                }
                // Text and icon are updated only while the label is visible, so a hidden label
                // keeps the text it had before.
                if (binding.textSource.visibility == View.VISIBLE) {
                    binding.textSource.text = if (dataSourceDefault) {
                        itemView.resources.getString(R.string.data_source)
                    } else {
                        card?.tarotEntryBean?.dataSource
                    }
                    card?.tarotEntryBean?.linkIcon?.takeIf { linkIconUrl ->
                        linkIconUrl.isNotEmpty()
                    }?.let { linkIconUrl ->
                        val width = itemView.resources.getDimensionPixelSize(R.dimen.common_m4)
                        // The target requests a square of common_m4 on each side, and centerInside
                        // fits the icon within that box.
                        val target = object : EtBaseTarget<Drawable>(width, width) {
                            override fun setResource(resource: Drawable?) {
                                resource?.let {
                                    binding.textSource.run {
                                        compoundDrawablePadding = itemView.resources
                                            .getDimensionPixelSize(R.dimen.common_m1)
                                        // Intrinsic bounds place the icon on the left of the label
                                        // at its loaded size, spaced by common_m1.
                                        setCompoundDrawablesWithIntrinsicBounds(
                                            it,
                                            null,
                                            null,
                                            null
                                        )
                                    }
                                }
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                binding.textSource.apply {
                                    // Failure and clear both remove every compound drawable, so
                                    // the label shows no icon after a failed or cleared load.
                                    setCompoundDrawables(null, null, null, null)
                                }
                            }

                            override fun onResourceCleared(placeholder: Drawable?) {
                                binding.textSource.apply {
                                    setCompoundDrawables(null, null, null, null)
                                }
                            }
                        }
                        // Kept so onUnbind can pass it to the loader's clear; only the newest icon
                        // target is held.
                        linkIconTarget = target
                        imageLoader.load(linkIconUrl).apply(
                            RequestOptions()
                                .centerInside()
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                        ).into(target)
                    }
                }
            }
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Data of any other type leaves card as it was, which is null after onUnbind.
        if (data?.adapterDataType == AdapterData.TYPE_TAROT_RESULT) {
            card = data.getBean() as TarotResultCardBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        card = null
        // defaultCardTarget holds the newest card-back target, since onBind replaces it whenever
        // it reloads the back; a target field that no load set is passed as null.
        imageLoader.clear(defaultCardTarget)
        imageLoader.clear(urlCardTarget)
        imageLoader.clear(linkIconTarget)
    }
}
