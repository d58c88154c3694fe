/*
 * Builds picker dialogs for a date of birth, a zodiac sign, a sex choice and one or two numeric
 * columns, and hands the user's choice back through callbacks. The zodiac and sex dialogs sit on
 * top of NumberPickerDialog: they turn a list into a 0-based index range with labels, then map the
 * confirmed index back to a list item. NumberPickerDialog and EtDatePickerDialog each inflate a
 * layout, build an inner AlertDialog in init and forward show() to it, while the positive button
 * calls their own onClick, which reads the pickers at that moment. The birthday wrapper uses
 * EtDatePickerDialog or the platform DatePickerDialog, depending on EtEnvironment.isVersionN, and
 * limits both to dates up to the current time.
 */
package net.lantetix.phone.widget

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.NumberPicker
import androidx.annotation.IntDef
import androidx.annotation.StyleRes
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.BirthdayBean
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.utils.DateTimeUtils

/**
 * 此類別協助建立 Picker 型態的 [android.app.Dialog]
 *
 * 目前支援以下四種：
 *
 * 1. 日期的單個 Picker。
 * 2. 星座的單個 Picker。
 * 3. 數字的單個或多個 Picker。
 * 4. 性別的單個 Picker。
 */
object PickerDialogFactory {

    /** 現有主題的常數。 */
    @Style
    @StyleRes
    const val STYLE_NORMAL = R.style.EtDialogTheme

    /** 會員主題的常數。 */
    @Style
    @StyleRes
    const val STYLE_MEMBER = R.style.EtMemberDialogTheme

    /**
     * 模組/控制項主題之標籤。
     * @see [STYLE_NORMAL]
     * @see [STYLE_MEMBER]
     */
    @IntDef(STYLE_NORMAL, STYLE_MEMBER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style

    /**
     * 建立星座對應數字的 [NumberPickerDialog]，並根據 [defaultZodiac] 初始選取值。
     * 使用者選定時會透過 [onSelected] 回傳給呼叫端。
     */
    fun createHoroscopeDialog(
        context: Context,
        @Style @StyleRes styleResId: Int = STYLE_NORMAL,
        list: List<Zodiac>,
        defaultZodiac: Zodiac,
        onSelected: (Zodiac) -> Unit
    ): AlertDialog {
        // Picker value i stands for list[i], so a list of 12 items gives the range 0..11. indexOf
        // returns -1 when defaultZodiac is not in list, and -1 is below minValue.
        return createNumberDialog(
            context,
            styleResId,
            NumberPickerDialog.PickerConfig(
                minValue = 0,
                maxValue = list.size - 1,
                defaultValue = list.indexOf(defaultZodiac),
                displayValues = list.map { it.name }
            )
        ).apply {
            // The listener is read only when the user confirms, so setting it after construction
            // still works; only the first column's value is used.
            onNumberSetListener =
                object : NumberPickerDialog.OnNumberSetListener {
                    override fun onNumberSet(pickerValue1: Int, pickerValue2: Int) {
                        onSelected(list[pickerValue1])
                    }
                }
            create()
        }
    }

    /**
     * 建立會員的生日設定對話方塊，並根據 [defaultBirthday] 初始選取值。
     * 使用者選定時會透過 [onBirthdaySetListener] 回傳給呼叫端。
     */
    fun createMemberBirthdayDialog(
        context: Context,
        defaultBirthday: BirthdayBean,
        title: String? = null,
        onBirthdaySetListener: MemberBirthdayPickerDialogWrapper.OnBirthdaySetListener
    ): AlertDialog {
        // Returns whichever dialog the wrapper built; onBirthdaySetListener only gets values after
        // the positive button is pressed.
        return MemberBirthdayPickerDialogWrapper(
            defaultBirthday,
            title,
            onBirthdaySetListener
        ).create(context)
    }

    /**
     * 建立一般數字用的 [NumberPickerDialog]，會依據 [config1] 及 [config2]
     * 初始化對話方塊的單欄或雙欄式選擇器。
     */
    fun createNumberDialog(
        context: Context,
        @Style @StyleRes styleResId: Int = STYLE_NORMAL,
        config1: NumberPickerDialog.PickerConfig,
        config2: NumberPickerDialog.PickerConfig? = null
    ): NumberPickerDialog {
        // A null config2 keeps the second column in the layout but hides it.
        return NumberPickerDialog(context, styleResId, config1, config2)
    }

    fun createSexDialog(
        context: Context,
        @Style @StyleRes styleResId: Int = STYLE_NORMAL,
        firstIndex: Int = 0,
        onSexSetListener: SexPickerDialogWrapper.OnSexSetListener
    ): AlertDialog {
        // firstIndex becomes the picker's initial value, so it picks which of the sex options is
        // shown first.
        return SexPickerDialogWrapper(styleResId, firstIndex, onSexSetListener)
            .create(context)
    }

    /***
     * 設定會員生日的功能。
     */
    class MemberBirthdayPickerDialogWrapper(
        private val defaultBirthday: BirthdayBean,
        private val title: String? = null,
        val onBirthdaySetListener: OnBirthdaySetListener?
    ) {

        /**
         * 依據 [defaultBirthday] 指定的生日，建立會員的生日設定對話方塊。
         */
        fun create(context: Context): AlertDialog {
            // The picker's month is 0-based (January is 0) and is passed unchanged to both the
            // listener and DateTimeUtils.birthdayFromDate.
            val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                onBirthdaySetListener?.onBirthdaySet(
                    year,
                    month,
                    dayOfMonth,
                    DateTimeUtils.birthdayFromDate(year, month, dayOfMonth)
                )
            }

            // Both vals are assigned exactly once inside the also blocks below; the callsInPlace
            // contract of also lets Kotlin accept this deferred initialization.
            val dlg: AlertDialog
            val picker: DatePicker

            if (EtEnvironment.isVersionN) {
                // defaultBirthday.month is treated as 1-based and converted to DatePicker's
                // 0-based month, so month 3 becomes 2.
                EtDatePickerDialog(
                    context,
                    STYLE_MEMBER,
                    title,
                    defaultBirthday.year,
                    defaultBirthday.month - 1,
                    defaultBirthday.day,
                    dateSetListener
                ).also {
                    dlg = it
                    picker = it.datePicker
                }
            } else {
                // The platform dialog uses its own member date-picker theme instead of
                // STYLE_MEMBER.
                @Suppress("DEPRECATION")
                DatePickerDialog(
                    context,
                    R.style.EtMemberDatePickerDialogTheme,
                    dateSetListener,
                    defaultBirthday.year,
                    defaultBirthday.month - 1,
                    defaultBirthday.day
                ).also { d ->
                    dlg = d

                    // A null or empty title leaves the dialog's default title in place.
                    title?.takeIf { it.isNotEmpty() }?.let {
                        d.setTitle(it)
                    }

                    // The dialog itself is the click listener, so on confirm its own handling
                    // passes the picked date to dateSetListener; these calls only swap in the
                    // app's button texts.
                    @Suppress("DEPRECATION")
                    d.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        context.getString(R.string.dlg_btn_confirm),
                        d
                    )
                    @Suppress("DEPRECATION")
                    d.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        context.getString(R.string.dlg_btn_cancel),
                        d
                    )

                    picker = d.datePicker
                }
            }

            // picker belongs to whichever dialog was built, so the date limit below applies in
            // both branches.
            val currentTimeMillis: Long = DateTimeUtils.getCurrentTimeInMillis()
            val OneYearAgoTimeMillis = 364 * 24 * 60 * 60 * 1000L

            // 設定最晚可以選取的日期
            picker.maxDate = currentTimeMillis + OneYearAgoTimeMillis
            // maxDate is in epoch milliseconds; days after the current time cannot be selected.
            picker.maxDate = currentTimeMillis

            return dlg
        }

        /***
         * 當設定會員生日的動作完成時，就會呼叫 [onBirthdaySet] 將資訊傳給外部。
         */
        interface OnBirthdaySetListener {

            /**
             * The method that notifies the change of the date.
             *
             * @param year the new year  set in the picker
             * @param month the new month set in the picker
             * @param dayOfMonth the new day set in the picker
             * @param birthdayString the new birthday set in the picker
             */
            fun onBirthdaySet(year: Int, month: Int, dayOfMonth: Int, birthdayString: String)
        }
    }

    /**
     * 提供簡單的多個數字的挑選介面，用以快速選取數字型態的值。
     *
     * 開發者於使用前，必須先透過 [PickerConfig] 設定好每個選取欄位的參數，
     * 像是最小值、最大值、顯示的選項內容，以及預設值等。
     *
     * 最後，當使用者點選確認鈕時，會再呼叫 [onNumberSetListener] 把使用者選取的值回傳。
     */
    @SuppressLint("InflateParams")
    class NumberPickerDialog(
        context: Context,
        @Style @StyleRes styleResId: Int,
        config1: PickerConfig,
        config2: PickerConfig?
    ) : AlertDialog(context), DialogInterface.OnClickListener {

        /**
         * Inner dialog that is actually displayed; the outer AlertDialog only acts as its click
         * listener and the entry point for show().
         */
        private val dialog: AlertDialog
        /**
         * Slot 0 matches config1 and slot 1 matches config2.
         */
        private val pickers: Array<NumberPicker?>

        /**
         * Read during value changes and on confirm, so it can be set at any time before the user
         * interacts.
         */
        var onNumberSetListener: OnNumberSetListener? = null
        /**
         * Last scroll state reported by any column, passed along with later value changes; starts
         * at 0.
         */
        internal var selectedIndex: Int = 0

        init {
            // Always exactly two slots, one for each column in the layout.
            pickers = arrayOfNulls(2)

            // Inflated without a parent because setView on the builder attaches it to the dialog.
            val v: View = LayoutInflater.from(context)
                .inflate(R.layout.dlg_multi_number_picker, null)

            v.findViewById<NumberPicker>(R.id.picker1).also {
                setupPicker(0, it, config1)
            }

            v.findViewById<NumberPicker>(R.id.picker2).also {
                setupPicker(1, it, config2)
            }

            // The positive button calls this.onClick; the negative button has no listener, so it
            // only closes the dialog.
            dialog = AlertDialog.Builder(context, styleResId).also { b ->
                b.setPositiveButton(
                    context.resources.getString(R.string.dlg_btn_confirm),
                    this
                )
                b.setNegativeButton(
                    context.resources.getString(R.string.dlg_btn_cancel),
                    null
                )
                b.setView(v)
            }.create()
        }

        /**
         * which is both the slot index and the pickerIndex passed to onNumberChange.
         */
        private fun setupPicker(which: Int, picker: NumberPicker, config: PickerConfig?) {
            config?.also {
                picker.apply {
                    // Each change reports both columns' values, not just the one that moved.
                    setOnValueChangedListener { _, _, newValue ->
                        onNumberSetListener?.onNumberChange(
                            which,
                            // 使用新值取代點選下的值，以免 view.value 取得的值異常.
                            if (which == 0) newValue else getPickerValue(0),
                            if (which == 1) newValue else getPickerValue(1),
                            selectedIndex
                        )
                    }
                    // Remembers the last scroll state, so value changes can be reported along with it.
                    setOnScrollListener { _, scrollState ->
                        selectedIndex = scrollState

                        onNumberSetListener?.onNumberChange(
                            which,
                            getPickerValue(0),
                            getPickerValue(1),
                            scrollState
                        )
                    }
                    // The range is set before value so the default is applied within it. With
                    // displayedValues, value v shows the label at position v - minValue; null
                    // shows plain numbers.
                    minValue = it.minValue
                    maxValue = it.maxValue
                    value = it.defaultValue
                    displayedValues = it.displayValues?.toTypedArray()
                }
            }
            // Visibility follows whether a config was given, with View.GONE passed to setVisible.
            picker.setVisible(config != null, View.GONE)

            // The slot is filled even when config is null, so after init both slots hold a picker.
            pickers[which] = picker
        }

        /** 取得指定欄位目前的值，該欄位不存在時回傳 -1。 */
        internal fun getPickerValue(index: Int): Int {
            // Returns -1 only for an index outside 0..1, because init fills both slots.
            return pickers.getOrNull(index)?.value ?: -1
        }

        /**
         * Index 1 may return the hidden, unconfigured column.
         */
        fun getPicker(index: Int): NumberPicker? {
            return pickers.getOrNull(index)
        }

        /**
         * Reached only from the positive button; it sends both columns' current values.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            onNumberSetListener?.onNumberSet(
                pickers.getOrNull(0)?.value ?: -1,
                pickers.getOrNull(1)?.value ?: -1
            )
        }

        /**
         * Shows the inner dialog built in init.
         */
        override fun show() {
            dialog.show()
        }

        /**
         * The values are positions in the picker's range; displayValues labels them in order,
         * starting at minValue.
         */
        data class PickerConfig(
            var minValue: Int,
            var maxValue: Int,
            var defaultValue: Int,
            var displayValues: Collection<String>? = null
        )

        /**
         * [NumberPickerDialog.onNumberSetListener] 必須實作的介面。
         */
        interface OnNumberSetListener {

            /**
             * @param pickerIndex 表示呼叫端呼叫 [PickerDialogFactory.createNumberDialog] 時指定的 [NumberPickerDialog.PickerConfig] 之對應順序.
             * @param scrollState 表示此次改變時使用者的滑動狀態.
             */
            fun onNumberChange(
                pickerIndex: Int,
                pickerValue1: Int,
                pickerValue2: Int,
                scrollState: Int
            ) {
                // Empty method body.
            }

            /**
             * 於使用者點選確認鈕後實際被呼叫的方法。
             */
            fun onNumberSet(pickerValue1: Int, pickerValue2: Int) {
                // Empty method body.
            }
        }
    }

    /**
     * 透過選取對話方塊，讓使用者輸入會員的 [生日][net.lantetix.phone.app.model.data.bean.BirthdayBean] 資訊。
     *
     * 使用者點選確認鈕時，會透過 [onDateSetListener] 回傳選取的日期。
     */
    @SuppressLint("InflateParams")
    internal class EtDatePickerDialog(
        context: Context,
        @Style @StyleRes styleResId: Int,
        title: String?,
        year: Int,
        month: Int,
        day: Int,
        private val onDateSetListener: DatePickerDialog.OnDateSetListener
    ) : AlertDialog(context), DialogInterface.OnClickListener {

        /** 實際顯示的對話方塊。 */
        private val dialog: AlertDialog

        val datePicker: DatePicker

        init {
            val dialogView: View =
                LayoutInflater.from(context).inflate(R.layout.dlg_date_picker, null)
            // The layout is expected to contain a DatePicker with id picker.
            val datePickerView: DatePicker = dialogView.findViewById(R.id.picker)

            // No change listener is set; the values are read only when the user confirms.
            datePickerView.init(year, month, day, null)

            datePicker = datePickerView

            AlertDialog.Builder(context, styleResId).also { builder: AlertDialog.Builder ->
                title?.takeIf { it.isNotEmpty() }?.let {
                    builder.setTitle(it)
                }
                builder.setPositiveButton(
                    context.resources.getString(R.string.dlg_btn_confirm),
                    this
                )
                builder.setNegativeButton(
                    context.resources.getString(R.string.dlg_btn_cancel),
                    null
                )
                builder.setView(dialogView)
            }.also {
                // Built once here; every later show() displays this same instance.
                dialog = it.create()
            }
        }

        /**
         * Reads the picker at click time; its month is 0-based, the same form DatePickerDialog
         * reports.
         */
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            val year: Int = datePicker.year
            val month: Int = datePicker.month
            val day: Int = datePicker.dayOfMonth

            onDateSetListener.onDateSet(datePicker, year, month, day)
        }

        /**
         * Forwards to the inner dialog, which holds the title, buttons and date picker.
         */
        override fun show() {
            dialog.show()
        }
    }

    class SexPickerDialogWrapper(
        private val styleResId: Int,
        private val firstIndex: Int,
        private val onSexSetListener: OnSexSetListener?
    ) {
        /**
         * A single-column NumberPickerDialog whose value v selects sexOptions[v].
         */
        fun create(context: Context): AlertDialog {
            return PickerDialogFactory.createNumberDialog(
                context,
                styleResId,
                NumberPickerDialog.PickerConfig(
                    minValue = 0,
                    maxValue = sexOptions.size - 1,
                    defaultValue = firstIndex,
                    displayValues = sexOptions
                )
            ).apply {
                // pickerValue1 comes from the first column, whose range 0..sexOptions.size - 1
                // keeps it a valid index.
                this.onNumberSetListener = object : NumberPickerDialog.OnNumberSetListener {
                    override fun onNumberSet(pickerValue1: Int, pickerValue2: Int) {
                        this@SexPickerDialogWrapper.onSexSetListener?.onSexSet(
                            pickerValue1,
                            sexOptions[pickerValue1]
                        )
                    }
                }
            }
        }

        /**
         * 當設定會員性別的動作完成時，就會呼叫 [onSexSet] 將資訊傳給外部。
         */
        interface OnSexSetListener {

            /**
             * The method that notifies the change of the sex.
             *
             * @param index the sex set when user change picker value.
             * @param sexString the sex set when user change picker value.
             */
            fun onSexSet(index: Int, sexString: String)
        }

        companion object {
            private val TAG = javaClass.simpleName

            /**
             * Loaded once, when the companion object is first used, from R.array.sex through
             * EtProvider.stringRes.
             */
            private val sexOptions =
                listOf(*EtProvider.stringRes.toStringArray(R.array.sex))

            /**
             * An index outside sexOptions.indices, such as -1, falls back to the first option.
             */
            fun getSexText(index: Int) = sexOptions[
                when (index) {
                    !in sexOptions.indices -> 0
                    else -> index
                }
            ]

            /**
             * A null or unknown text gives 0, the same index as the first option.
             */
            fun getSexIndex(sexText: String?) = sexOptions
                .indexOfFirst { it == sexText }
                .takeIf { it != -1 } ?: 0
        }
    }
}
