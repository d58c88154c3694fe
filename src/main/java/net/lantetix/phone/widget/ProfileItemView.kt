/*
 * Shows ProfileItem rows in a RecyclerView inside a FrameLayout, choosing each row's holder from
 * the item's adapterDataType. Holders bind in onPreBind: button taps and taps on dialog-edited
 * inputs go to onChildClickListener, while picker rows open a dialog, write the choice into the
 * ProfileItem itself, redraw their text and call refreshListener.onRefresh. Focus moving into the
 * card is reported through a window-wide focus listener that the owner registers and unregisters.
 * release() ends listeners, click collection and the adapter together.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import net.lantetix.module.common.model.state.EditMode
import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.module.common.model.state.ProfileItemType
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.databinding.ItemProfileButtonBinding
import net.lantetix.phone.databinding.ItemProfileCustomBinding
import net.lantetix.phone.databinding.ItemProfileInputBinding
import net.lantetix.phone.databinding.ItemProfilePickerBinding

/**
 * A card of profile rows (member and pet member profiles): buttons, notes, text inputs and pickers
 * (sex / mailing address, city and district, date). The rows are laid out by [mainView], whose item
 * id for each row is the row's [ProfileItem.id]; rows that take input implement [IResultGetter].
 */
class ProfileItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Told of a tap on a button row, or on a row whose text is edited in a dialog. */
    interface IOnChildClickListener {
        /**
         * [view] is the row's itemView, [rowItemId] the ProfileItem.id and [position] the holder's
         * bindingAdapterPosition when tapped.
         */
        fun onClick(view: View, rowItemId: Long, position: Int)
    }

    interface INotifyUiRefresh {
        /** A row's input took the focus; [view] should be scrolled into sight. */
        fun onFocusRequested(view: View)

        /** A picked value changed, so rows that depend on it may have to be rebuilt. */
        fun onRefresh(view: ProfileItemView)
    }

    /** What a row currently holds (null / -1 when the row holds no such value). */
    interface IResultGetter {
        /**
         * Both input and picker holders return the text shown in their input, so a date picker
         * gives its label such as "1990/01/05", not separate numbers.
         */
        val stringResult: String?
        val intResult: Int
        val dateResult: DateResult?
        val cityResult: CityResult?
    }

    /**
     * [month] runs 1 to 12, as the item stores it.
     */
    data class DateResult(val year: Int, val month: Int, val dayOfMonth: Int)

    /**
     * Copied from a CityPickerItem's city, zipCode and district.
     */
    data class CityResult(val city: String, val zipCode: String, val district: String)

    /**
     * With nested scrolling off and a WRAP_CONTENT height, the list shows all rows and an
     * enclosing scroll view moves it.
     */
    val mainView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
    }

    private val adapter = ProfileItemAdapter()
    /**
     * All button-row click flows collect in this main-thread scope; release cancels it, and flows
     * launched in it afterwards do not run.
     */
    private val clickScope = MainScope()
    private var refreshListener: INotifyUiRefresh? = null

    /**
     * Assigning hands the list, null included, to the adapter's submitList; reading returns the
     * adapter's current list.
     */
    var items: List<ProfileItem>?
        get() = adapter.list
        set(value) {
            adapter.submitList(value)
        }

    var onChildClickListener: IOnChildClickListener? = null
        // Renamed on the JVM so that it does not clash with setOnChildClickListener below.
        @JvmName("setOnChildClickListenerValue") set

    /** The cities and districts the city picker offers. */
    var addressItemBean: AddressItemBean? = null
        /**
         * Renamed on the JVM for the same reason; the Java setter below takes only a non-null
         * bean. Setting it does not rebind rows, so a picker's shown country changes only at its
         * next bind.
         */
        @JvmName("setAddressItemBeanValue") set

    /**
     * The listener hears focus changes anywhere in the window; only a view inside this card is
     * passed on, and a null focus (focus cleared) is ignored.
     */
    private val focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
        if (newFocus != null && isAncestorOf(newFocus)) {
            refreshListener?.onFocusRequested(newFocus)
        }
    }

    init {
        mainView.adapter = adapter
        addView(mainView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnChildClickListener(listener: IOnChildClickListener?) {
        onChildClickListener = listener
    }

    fun setAddressItemBean(bean: AddressItemBean) {
        addressItemBean = bean
    }

    fun setRefreshListener(listener: INotifyUiRefresh?) {
        refreshListener = listener
    }

    /**
     * The observer is the one of the window the card is in at call time; release also unregisters.
     */
    fun registerFocusChangeListener() {
        viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)
    }

    fun unregisterFocusChangeListener() {
        viewTreeObserver.removeOnGlobalFocusChangeListener(focusChangeListener)
    }

    /** Drops the listeners, the rows and the pending click handling; the card is not used again. */
    fun release() {
        // Unregistering first means no focus callback reaches a half-released card.
        unregisterFocusChangeListener()
        onChildClickListener = null
        refreshListener = null
        clickScope.cancel()
        mainView.adapter = null
    }

    /**
     * Walks the parent chain up to the root; the card itself does not count, e.g. a row's input,
     * its row, mainView, then this card returns true.
     */
    private fun isAncestorOf(view: View): Boolean {
        var parent = view.parent
        while (parent != null) {
            if (parent === this) return true
            parent = parent.parent
        }
        return false
    }

    private fun notifyRefresh() {
        refreshListener?.onRefresh(this)
    }

    inner class ProfileItemAdapter : EtRecyclerViewAdapterBase<ProfileItem, EtRecyclerViewHolder>() {

        init {
            // Stable ids require each row's ProfileItem.id to be unique and to stay with its row.
            setHasStableIds(true)
        }

        /**
         * A position with no item reports NO_ID.
         */
        override fun getItemId(position: Int): Long = getItem(position)?.id ?: RecyclerView.NO_ID

        override fun getItemCount(): Int = list?.size ?: 0

        /**
         * A position with no item gets view type 0.
         */
        override fun getItemViewType(position: Int): Int = getItem(position)?.adapterDataType ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The view type indexes ProfileItemType.values(), so adapterDataType must be the
            // constant's ordinal; 2 selects the third constant, and a value outside them throws
            // ArrayIndexOutOfBoundsException.
            return when (ProfileItemType.values()[viewType]) {
                ProfileItemType.BUTTON -> CustomButtonViewHolder(ItemProfileButtonBinding.inflate(inflater, parent, false))
                ProfileItemType.INPUT -> InputViewHolder(ItemProfileInputBinding.inflate(inflater, parent, false))
                ProfileItemType.PICKER -> PickerViewHolder(ItemProfilePickerBinding.inflate(inflater, parent, false))
                ProfileItemType.NOTE -> NoteViewHolder(ItemProfileCustomBinding.inflate(inflater, parent, false))
            }
        }

        inner class CustomButtonViewHolder(private val binding: ItemProfileButtonBinding) :
            EtRecyclerViewHolder(binding.root) {

            private var clickJob: Job? = null

            init {
                clickOnItemView = false
            }

            override fun onPreBind(data: IAdapterData?) {
                super.onPreBind(data)
                val item = data as? ProfileItem.ButtonItem ?: return
                binding.title.text = item.title
                binding.title.isSelected = item.isAccent
                // A recycled holder first drops its previous collector, so taps go only to the
                // item bound now and each bind does not add one more collector.
                clickJob?.cancel()
                clickJob = itemView.flowOfClick(block = ProfileItemClickLambda(this@ProfileItemView, this, item))
                    .launchIn(clickScope)
            }

            override fun onBind() = Unit
        }

        inner class NoteViewHolder(private val binding: ItemProfileCustomBinding) : EtRecyclerViewHolder(binding.root) {

            override fun onPreBind(data: IAdapterData?) {
                super.onPreBind(data)
                // Data that is not a ProfileItem clears the title.
                binding.title.text = (data as? ProfileItem)?.title
            }

            override fun onBind() = Unit
        }

        inner class InputViewHolder(private val binding: ItemProfileInputBinding) :
            EtRecyclerViewHolder(binding.root), IResultGetter {

            override val stringResult: String?
                get() = binding.input.text?.toString()
            /**
             * Fixed values: an input row never yields a number, date or city.
             */
            override val intResult: Int = -1
            override val dateResult: DateResult? = null
            override val cityResult: CityResult? = null

            override fun onPreBind(data: IAdapterData?) {
                super.onPreBind(data)
                val item = data as? ProfileItem.InputItem ?: return
                binding.primaryText.text = item.title
                binding.secondaryText.text = item.subtitle
                binding.secondaryText.isVisible = !item.subtitle.isNullOrEmpty()
                binding.input.apply {
                    inputType = item.inputType
                    hint = item.hint
                    // The filter array replaces any filters the input had.
                    filters = arrayOf(InputFilter.LengthFilter(item.maxLength))
                    // The filter is set before setText, so content longer than maxLength is cut to
                    // it, since TextView applies filters to setText.
                    setText(item.content)
                    // Text edited in a dialog is changed through the card's click listener.
                    val inPlace = item.editMode == EditMode.EDIT_TEXT
                    // NONE disables the input; dialog mode stays enabled but unfocusable, so a tap
                    // raises a click and no keyboard.
                    isEnabled = item.editMode != EditMode.NONE
                    isFocusable = inPlace
                    isFocusableInTouchMode = inPlace
                    // Other modes get a null listener, so a recycled holder keeps none from an
                    // earlier dialog row.
                    setOnClickListener(
                        if (item.editMode == EditMode.EDIT_TEXT_DIALOG) View.OnClickListener {
                            // The item is captured at bind; the position is read at tap time.
                            onChildClickListener?.onClick(itemView, item.id, bindingAdapterPosition)
                        } else null
                    )
                }
            }

            override fun onBind() = Unit
        }

        inner class PickerViewHolder(private val binding: ItemProfilePickerBinding) :
            EtRecyclerViewHolder(binding.root), IResultGetter {

            /**
             * Kept so the result getters read the item that the pick dialogs write into.
             */
            private var item: ProfileItem.PickerItem? = null

            override val stringResult: String?
                get() = binding.input.text?.toString()
            /**
             * -1 for any other picker type or before the first bind.
             */
            override val intResult: Int
                get() = (item as? ProfileItem.NumberPickerItem)?.intValue ?: -1
            override val dateResult: DateResult?
                get() = (item as? ProfileItem.DatePickerItem)?.let { DateResult(it.year, it.month, it.dayOfMonth) }
            override val cityResult: CityResult?
                get() = (item as? ProfileItem.CityPickerItem)?.let { CityResult(it.city, it.zipCode, it.district) }

            override fun onPreBind(data: IAdapterData?) {
                super.onPreBind(data)
                val item = data as? ProfileItem.PickerItem ?: return
                this.item = item
                binding.titleText.text = item.title
                showValue(item)
                // Only editable pickers open a dialog; the null listener clears one left by a
                // recycled row.
                binding.input.setOnClickListener(if (item.isEditable) View.OnClickListener { pick(item) } else null)
            }

            override fun onBind() = Unit

            private fun showValue(item: ProfileItem.PickerItem) {
                // A number option out of range, e.g. value -1 or no countries loaded, shows empty;
                // city and district are joined with no separator; 1990, 1, 5 shows "1990/01/05".
                binding.input.text = when (item) {
                    is ProfileItem.NumberPickerItem -> numberOptions(item).getOrNull(position(item)) ?: ""
                    is ProfileItem.CityPickerItem -> item.city + item.district
                    // Months run 1 to 12; a year of 0 means no date yet.
                    is ProfileItem.DatePickerItem ->
                        if (item.year == 0) "" else "%04d/%02d/%02d".format(item.year, item.month, item.dayOfMonth)
                    else -> ""
                }
            }

            /** Sex options, or the mailing address countries. */
            private fun numberOptions(item: ProfileItem.NumberPickerItem): List<String> =
                if (item.editMode == EditMode.SEX) {
                    // Sex labels come from the R.array.sex string array.
                    EtProvider.stringRes.toStringArray(R.array.sex).toList()
                } else {
                    // Empty when no bean or no countries are set.
                    addressItemBean?.countries?.map { it.name } ?: emptyList()
                }

            /** The option position of the value: sex is stored as its position, a country as its id. */
            private fun position(item: ProfileItem.NumberPickerItem): Int =
                if (item.editMode == EditMode.SEX) item.intValue else addressItemBean?.findCountryIndex(item.intValue) ?: -1

            private fun pick(item: ProfileItem.PickerItem) {
                when (item) {
                    is ProfileItem.NumberPickerItem -> pickNumber(item)
                    is ProfileItem.CityPickerItem -> pickCity(item)
                    is ProfileItem.DatePickerItem -> pickDate(item)
                    else -> Unit
                }
            }

            /**
             * The text is redrawn before the owner is told, so the owner reacts to the row as
             * shown.
             */
            private fun picked(item: ProfileItem.PickerItem) {
                showValue(item)
                notifyRefresh()
            }

            private fun pickNumber(item: ProfileItem.NumberPickerItem) {
                val options = numberOptions(item)
                // Without options no dialog opens.
                if (options.isEmpty()) return
                // One column over all options; the start is clamped, so a value of -1 opens on the
                // first option.
                PickerDialogFactory.createNumberDialog(
                    context,
                    config1 = PickerDialogFactory.NumberPickerDialog.PickerConfig(
                        0, options.size - 1, position(item).coerceIn(0, options.size - 1), options
                    )
                ).apply {
                    onNumberSetListener = object : PickerDialogFactory.NumberPickerDialog.OnNumberSetListener {
                        override fun onNumberSet(pickerValue1: Int, pickerValue2: Int) {
                            // Sex stores the picked position; a country stores the id found for
                            // the picked index.
                            item.intValue = if (item.editMode == EditMode.SEX) pickerValue1 else addressItemBean!!.findCountryId(pickerValue1)
                            picked(item)
                        }
                    }
                }.show()
            }

            private fun pickCity(item: ProfileItem.CityPickerItem) {
                // Without cities no dialog opens.
                val cities = addressItemBean?.cities?.takeIf { it.isNotEmpty() } ?: return
                // A city not in the list (-1) opens on the first city.
                val cityIndex = cities.indexOfFirst { it.name == item.city }.coerceAtLeast(0)
                // A city with no districts gets one empty label, so the column ranges 0 to 0
                // rather than 0 to -1.
                val areas = cities[cityIndex].cityAreaNames.ifEmpty { listOf("") }
                PickerDialogFactory.createNumberDialog(
                    context,
                    config1 = PickerDialogFactory.NumberPickerDialog.PickerConfig(
                        0, cities.size - 1, cityIndex, cities.map { it.name }
                    ),
                    config2 = PickerDialogFactory.NumberPickerDialog.PickerConfig(
                        0, areas.size - 1, cities[cityIndex].findCityAreaName(item.district, 0), areas
                    )
                ).apply {
                    onNumberSetListener = object : PickerDialogFactory.NumberPickerDialog.OnNumberSetListener {
                        // The district column lists the districts of the city the city column shows.
                        override fun onNumberChange(pickerIndex: Int, pickerValue1: Int, pickerValue2: Int, scrollState: Int) {
                            // Only a move of the city column rebuilds the district column.
                            if (pickerIndex != 0) return
                            // An index outside the city list leaves the district column as it is.
                            val names = cities.getOrNull(pickerValue1)?.cityAreaNames?.ifEmpty { listOf("") } ?: return
                            // Picker 1 is the district column.
                            getPicker(1)?.apply {
                                // The labels are dropped first, so that they never fall short of the new range.
                                displayedValues = null
                                // For a city with 5 districts the column now runs 0 to 4.
                                maxValue = names.size - 1
                                displayedValues = names.toTypedArray()
                            }
                        }

                        override fun onNumberSet(pickerValue1: Int, pickerValue2: Int) {
                            val city = cities.getOrNull(pickerValue1) ?: return
                            // An index past the city's areas, e.g. the empty label of a city
                            // without districts, falls back to the first area, or to none, which
                            // leaves district and zipCode empty.
                            val area = city.cityAreas.getOrNull(pickerValue2) ?: city.cityAreas.firstOrNull()
                            // The choice is written into the item itself, so the result getters
                            // and showValue see it at once.
                            item.city = city.name
                            item.district = area?.name ?: ""
                            item.zipCode = area?.zipCode ?: ""
                            picked(item)
                        }
                    }
                }.show()
            }

            private fun pickDate(item: ProfileItem.DatePickerItem) {
                // The picker counts months from 0; without a date it starts at 1 January 1990.
                val hasDate = item.year != 0
                // The arguments are style, title, year, 0-based month and day.
                PickerDialogFactory.EtDatePickerDialog(
                    context, PickerDialogFactory.STYLE_NORMAL, item.title.toString(),
                    if (hasDate) item.year else 1990,
                    if (hasDate) item.month - 1 else 0,
                    if (hasDate) item.dayOfMonth else 1
                ) { _, year, month, dayOfMonth ->
                    item.year = year
                    // Back to 1 to 12: the picker's month 0 is stored as 1.
                    item.month = month + 1
                    item.dayOfMonth = dayOfMonth
                    picked(item)
                }.show()
            }
        }
    }
}
