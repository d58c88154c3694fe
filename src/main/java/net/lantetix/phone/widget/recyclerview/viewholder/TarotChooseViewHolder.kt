/*
 * Shows a tarot card-choosing list item: a title, a description, an optional picker label and
 * three cards, each an image with a caption. onPreBind takes the bean from adapter data of the
 * tarot-choose type, onBind fills the views from it, and onUnbind drops the bean and the click
 * listeners, so the owner is expected to call them in that order. Card and picker clicks are
 * forwarded as MainListClickEvent values to mainListEventListener, which the owner sets. The card
 * row is laid out by TarotCardViewHelper with one CardConfig, built once in init and passed to the
 * helper again on every bind.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import android.annotation.SuppressLint
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TarotChooseCardBean
import net.lantetix.phone.databinding.ListItemTarotChooseBinding
import net.lantetix.phone.helper.TarotCardViewHelper
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class TarotChooseViewHolder(
    private val binding: ListItemTarotChooseBinding
) : EtRecyclerViewHolder(binding.root) {

    companion object {
        @JvmField
        @LayoutRes
        val LAYOUT_ID = R.layout.list_item_tarot_choose

        fun create(parent: ViewGroup): TarotChooseViewHolder {
            // Inflates without attaching to parent, since the RecyclerView adds the item view
            // itself.
            val binding = ListItemTarotChooseBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return TarotChooseViewHolder(binding)
        }
    }

    var mainListEventListener: IMainListEventListener? = null

    private var card: TarotChooseCardBean? = null
    /**
     * Left, center and right image/caption pairs, in that order; onBind uses each position as the
     * index into the tarot_card_choose text array.
     */
    private val cardViews: List<Pair<ImageView, TextView>>

    private val cardHelper: TarotCardViewHelper
    private val cardConfig: TarotCardViewHelper.CardConfig

    init {
        cardViews = binding.cardContainer.run {
            listOf(
                cardImgLeft to cardTextLeft,
                cardImgCenter to cardTextCenter,
                cardImgRight to cardTextRight
            )
        }
        cardHelper = TarotCardViewHelper(binding.cardContainer.cardContainer)
        // One provider is shared by all three images; it rounds the outline over the full view
        // bounds with a radius read from tarot_card_elevation, and a null view gives a 0 by 0
        // rect.
        val viewOutlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                val radius =
                    itemView.context.resources.getDimension(R.dimen.tarot_card_elevation)
                outline?.setRoundRect(
                    0,
                    0,
                    view?.width ?: 0,
                    view?.height ?: 0,
                    radius
                )
            }
        }
        cardViews.forEach {
            it.first.apply {
                outlineProvider = viewOutlineProvider
                // Clipping to the outline makes the image content follow the rounded shape as well
                // as the shadow.
                clipToOutline = true
            }
        }
        val maxWidth =
            itemView.resources.getDimensionPixelSize(R.dimen.tarot_default_card_max_width)
        // cardRatio is width:height, so a card 94 px wide is laid out 133 px tall.
        cardConfig = TarotCardViewHelper.CardConfig(
            cardMaxWidth = maxWidth,
            spacePercentWidth = 0.044f,
            cardRatio = "94:133"
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBind() {
        cardHelper.setConfig(cardConfig)
        // A missing bean counts as an error, so an item bound without a bean shows the failed
        // title and the failed cards.
        val hasError = card?.hasError ?: true
        binding.tvTitle.setText(
            if (hasError) {
                R.string.tarot_failed_title
            } else {
                R.string.tarot_relax
            }
        )
        binding.tvDesc.text = card?.descText
        // The picker shows only for non-null, non-empty pickerText; otherwise it is set to GONE so
        // it takes no space.
        card?.pickerText?.takeIf {
            it.isNotEmpty()
        }?.let {
            binding.tvPicker.apply {
                visibility = View.VISIBLE
                text = it
                // The card is read at click time, so after onUnbind clears card a click does
                // nothing.
                setOnClickListener {
                    if (card != null) {
                        mainListEventListener?.onClick(MainListClickEvent.TarotPicker)
                    }
                }
            }
        } ?: run {
            binding.tvPicker.visibility = View.GONE
        }
        // Indexed 0 to 2 by card position below, so the array needs at least three entries.
        val cardTextArray = itemView.resources.getTextArray(R.array.tarot_card_choose)
        cardViews.forEachIndexed { index, pair ->
            pair.first.apply {
                val cardText: CharSequence
                // In the error state, cards lose their elevation, show a dash and have no click
                // listener. Otherwise they get the default image, the tarot_card_elevation shadow,
                // the caption from the array and a click that sends TarotCard with the current
                // bean.
                if (hasError) {
                    setImageResource(R.drawable.main_ic_tarot_failed_card)
                    elevation = 0f
                    cardText = "-"
                    pair.second.text = cardText
                    setOnClickListener(null)
                } else {
                    setImageResource(R.drawable.main_ic_tarot_default_card)
                    elevation = itemView.resources.getDimension(R.dimen.tarot_card_elevation)
                    cardText = cardTextArray[index]
                    pair.second.text = cardText
                    setOnClickListener {
                        // card is read at click time, so a click after onUnbind sends nothing.
                        card?.let { card ->
                            mainListEventListener?.onClick(MainListClickEvent.TarotCard(card))
                        }
                    }
                }
            }
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Data of any other type leaves card as it was, which is null after onUnbind.
        if (data?.adapterDataType == AdapterData.TYPE_TAROT_CHOOSE) {
            // The cast is nullable, so a null bean gives a null card and then the error state in
            // onBind.
            card = data.getBean() as TarotChooseCardBean?
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        card = null
        // Removing the listeners keeps recycled views from sending events for an item that is no
        // longer bound.
        binding.tvPicker.setOnClickListener(null)
        cardViews.forEach {
            it.first.setOnClickListener(null)
        }
    }
}
