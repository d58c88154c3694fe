/*
 * Binds a fixed row of three tarot cards, left, center and right, each an image with a caption,
 * and wires clicks for each card. All views are looked up once when the holder is built. The
 * container goes to TarotCardViewHelper with one CardConfig built from a max-width dimension, a
 * float, a ratio-like string, three drawables and a string array. onBind only reapplies that same
 * config and reads no item data.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.helper.TarotCardViewHelper

/**
 * 星座小占卜
 */
class TarotSmallViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    /**
     * Exposed so an enclosing holder can inflate this row into a ViewStub before constructing this
     * holder, as TarotWidgetViewHolder does.
     */
    companion object {
        const val LAYOUT_ID = R.layout.list_item_tarot_small
    }

    val leftImage: ImageView = itemView.findViewById(R.id.card_img_left)
    val leftText: TextView = itemView.findViewById(R.id.card_text_left)
    val centerImage: ImageView = itemView.findViewById(R.id.card_img_center)
    val centerText: TextView = itemView.findViewById(R.id.card_text_center)
    val rightImage: ImageView = itemView.findViewById(R.id.card_img_right)
    val rightText: TextView = itemView.findViewById(R.id.card_text_right)
    val container: View = itemView.findViewById(R.id.card_container)

    /**
     * Property initializers run in declaration order, so container must be declared above this
     * line or the helper would receive an uninitialized value.
     */
    private val cardHelper = TarotCardViewHelper(container)
    /**
     * Drawables are listed as love, career, relationship, the same order in which
     * setCardClickListener maps those types to the left, center and right columns.
     */
    private val cardConfig = TarotCardViewHelper.CardConfig(
        itemView.resources.getDimensionPixelSize(R.dimen.tarot_small_card_max_width),
        0.067f,
        "72:98",
        listOf(
            R.drawable.main_ic_tarot_card_love,
            R.drawable.main_ic_tarot_card_career,
            R.drawable.main_ic_tarot_card_relation_ship
        ),
        R.array.tarot_small_card_text
    )

    override fun onBind() {
        cardHelper.setConfig(cardConfig)
    }

    /**
     * Image and caption of a column share one listener, so tapping either fires it, and passing
     * null clears both; any other TarotType, such as Unselected, changes no listener and only logs
     * a warning.
     */
    fun setCardClickListener(tarotType: TarotType, clickListener: View.OnClickListener?) {
        when (tarotType) {
            TarotType.Love -> {
                leftImage.setOnClickListener(clickListener)
                leftText.setOnClickListener(clickListener)
            }
            TarotType.Career -> {
                centerImage.setOnClickListener(clickListener)
                centerText.setOnClickListener(clickListener)
            }
            TarotType.Relationship -> {
                rightImage.setOnClickListener(clickListener)
                rightText.setOnClickListener(clickListener)
            }
            else -> {
                Log.w("TarotSmallViewHolder", "[setCardClickListener] unsupported type: $tarotType")
            }
        }
    }
}
