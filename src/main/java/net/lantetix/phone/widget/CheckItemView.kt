/*
 * Shows a vertical list of rows with primary, secondary and content text and an optional check
 * box, plus a footer row whose description depends on whether check boxes are hidden. setList
 * stores hideCheckBox and checkedPosition and then submits the list, and the holders read those
 * fields each time they bind. Checking a row moves checkedPosition, rebinds every row and then
 * calls onItemChecked. Row clicks are collected in a coroutine scope that release cancels.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn

import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.increaseTouchArea
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.utils.WindowSizeUtil
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

/**
 * CheckBox mod units list
 */
class CheckItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * An itemType of 0 gives a checkable row, and any other value gives the footer row (see
     * getFooterItem).
     */
    data class CheckItemBean(
        val itemType: Int = 0,
        val position: Int,
        val primaryText: String,
        val secondaryText: String,
        val contentText: String,
        val memberId: String
    ) : IAdapterData {

        /**
         * The identifier is taken from position, so two beans with the same position share an
         * identifier.
         */
        override val identifier: Long = position.toLong()

        /**
         * In this expression CheckItemView refers to the companion object, so every bean reports
         * the same data type.
         */
        override val adapterDataType: Int get() {
            return CheckItemView.hashCode()
        }
    }

    private inner class Adapter : EtRecyclerViewAdapterBase<CheckItemBean, EtRecyclerViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            // A null list or an out-of-range position falls back to type 0.
            return list?.getOrNull(position)?.itemType ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Only type 0 inflates the check cell. Every other type, including the footer's 1,
            // inflates the description cell.
            return when (viewType) {
                0 -> {
                    val layout = inflater.inflate(R.layout.item_check_cell, parent, false)
                    ViewHolder(layout)
                }
                else -> {
                    val layout = inflater.inflate(R.layout.item_check_merge_desc_cell, parent, false)
                    FooterViewHolder(layout)
                }
            }
        }

        override fun getItemCount(): Int {
            return list?.size ?: 0
        }

        private inner class ViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
            val checkBox: CheckBox = itemView.findViewById(R.id.check_box)
            val primaryTextView: TextView = itemView.findViewById(R.id.tv_primary)
            val secondaryTextView: TextView = itemView.findViewById(R.id.tv_secondary)
            val contentTextView: TextView = itemView.findViewById(R.id.tv_content)
            val touchView: View = itemView.findViewById(R.id.touch_view)

            /**
             * Set in onPreBind and cleared in onUnbind. onBind only fills views while it is
             * non-null.
             */
            var bean: CheckItemBean? = null

            /**
             * checkedPosition is updated before notifyDataSetChanged so that the rebinding rows
             * see the new value. The previously checked row then unchecks and re-enables itself.
             */
            val checkChangeListener = CompoundButton.OnCheckedChangeListener { _, _ ->
                checkedPosition = bindingAdapterPosition
                notifyDataSetChanged()
                onItemChecked(checkedPosition)
            }

            init {
                clickOnItemView = false
                checkBox.increaseTouchArea(context.resources.getDimensionPixelSize(R.dimen.common_m4))
                // The position is read when the click happens, so it stays correct after rows
                // move. Collection runs until release cancels scope.
                touchView.flowOfClick { onItemClicked(bindingAdapterPosition) }
                    .launchIn(scope)

                // For example, a 1080 px window and a 48 px padding cap both text views at 756 -
                // 48 = 708 px.
                val maxWidth =
                    (WindowSizeUtil.getWindowWidth(itemView) * 0.7).toInt() - itemView.resources.getDimensionPixelSize(R.dimen.pet_primary_secondary_padding_left)
                primaryTextView.maxWidth = maxWidth
                secondaryTextView.maxWidth = maxWidth
            }

            override fun onBind() {
                bean?.let {
                    primaryTextView.text = it.primaryText
                    secondaryTextView.text = it.secondaryText
                    contentTextView.text = it.contentText

                    if (hideCheckBox) {
                        checkBox.isVisible = false
                    } else {
                        checkBox.isVisible = true
                        val isChecked = bindingAdapterPosition == checkedPosition
                        checkBox.isChecked = isChecked
                        // The checked row is disabled and has no listener, so it can't be
                        // unchecked. Only unchecked rows get the listener, and it is attached
                        // after isChecked is set.
                        if (isChecked) {
                            checkBox.isEnabled = false
                            checkBox.setOnCheckedChangeListener(null)
                        } else {
                            checkBox.isEnabled = true
                            checkBox.setOnCheckedChangeListener(checkChangeListener)
                        }
                    }
                }
            }

            override fun onPreBind(data: IAdapterData?) {
                super.onPreBind(data)
                // If data is not a CheckItemBean, bean becomes null and onBind leaves the views
                // unchanged.
                bean = (data as? CheckItemBean)?.getBean<CheckItemBean>()
            }

            override fun onUnbind() {
                super.onUnbind()

                bean = null

                checkBox.apply {
                    // The listener is removed before isChecked is reset so the reset cannot report
                    // a check.
                    setOnCheckedChangeListener(null)
                    isChecked = false
                }
            }
        }
    }

    private inner class FooterViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
        private val descTextView: TextView = itemView.findViewById(R.id.tv_desc)

        override fun onBind() {
            // The footer text depends on hideCheckBox, so it changes whenever setList changes that
            // flag.
            descTextView.setText(
                if (hideCheckBox) {
                    R.string.pet_member_merge_account_has_primary_desc
                } else {
                    R.string.pet_member_merge_account_desc
                }
            )
        }
    }

    /**
     * Starts at DEF_CHECK_POSITION (0), so the first row shows as checked until setList passes
     * another position.
     */
    private var checkedPosition: Int = DEF_CHECK_POSITION
    val checkedItem: CheckItemBean?
        get() {
            return adapter.getItem(checkedPosition)
        }

    private var hideCheckBox: Boolean = false
    var onItemClicked: (Int) -> Unit = {}
    var onItemChecked: (Int) -> Unit = {}

    /**
     * Both flags are stored before submitList so the rows bound from the new list see them.
     */
    fun setList(list: List<CheckItemBean>, hideCheckBox: Boolean, checkedPosition: Int) {
        this.hideCheckBox = hideCheckBox
        this.checkedPosition = checkedPosition
        adapter.submitList(list)
    }

    /**
     * Property initializers and init blocks run in declaration order, so adapter and scope already
     * exist when the init below and the holders use them.
     */
    private val adapter: Adapter = Adapter()
    private var scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)

    init {
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(EtItemDecoration().apply {
                setDividerPadding(context.resources.getDimension(R.dimen.common_m4), 0f)
                setItemSpacing(context.resources.getDimension(R.dimen.list_item_spacing))
                setDividerColor(context.getColorById(R.color.main_divider_et_brand_light))
                setDrawDividerCallback(object : EtItemDecoration.IDrawDividerCallback {
                    override fun skipDraw(parent: RecyclerView, position: Int): Boolean {
                        // The divider at the second-to-last position is skipped. For example, with
                        // 4 items lastIndex is 3 and position 2 draws none. A null list never
                        // matches.
                        return position == this@CheckItemView.adapter.list?.lastIndex?.minus(1)
                    }
                })
            })
            setBackgroundColor(ContextCompat.getColor(context, R.color.common_wh))
            adapter = this@CheckItemView.adapter
        }
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    companion object {
        const val DEF_CHECK_POSITION = 0

        /**
         * Builds a type-1 row with empty texts, and the caller's position becomes its identifier.
         */
        fun getFooterItem(position: Int): CheckItemBean {
            return CheckItemBean(
                1,
                position,
                "", "", "", ""
            )
        }
    }

    fun release() {
        // scope is never recreated, so row clicks stop being reported after this call.
        scope.cancel()
    }
}
