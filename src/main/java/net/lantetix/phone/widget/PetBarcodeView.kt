/*
 * Full-screen, padded overlay that shows a member card number as text and as a CODE_128 barcode,
 * and brightens the host window while it is attached. The init block inflates the content layout,
 * looks up its child views, reads the barcode size from a string resource and, when supported,
 * shows a pin-widget button. Callers then pass the card number through setBarcodeNumber and a
 * close action through setCloseClickListener. Attaching records the window brightness and forces
 * it to full; detaching writes the recorded value back, so the two callbacks share
 * savedBrightness.
 */
package net.lantetix.phone.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.lang.ref.WeakReference
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.helper.EtWindowHelper
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.helper.ImageHelper
import net.lantetix.phone.widget.appwidget.PetMemberAppWidgetUtils
import org.koin.core.component.KoinComponent

class PetBarcodeView : FrameLayout, KoinComponent {

    @Suppress("UNUSED")
    private val logTag = PetBarcodeView::class.java.simpleName

    // Default barcode width and height, overridden by R.string.pet_barcode_ratio.
    private var savedBrightness: Float = -1f
    /**
     * These pixel sizes are used when the ratio string lacks a part or a part is not an integer.
     */
    private var barcodeWidth = 130
    private var barcodeHeight = 433
    private val contentView: ViewGroup?
    private var barcodeImage: ImageView? = null
    private var cardNumberText: TextView? = null
    private var closeButton: ImageView? = null
    private var pinWidgetButton: Button? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * This block runs whichever of the three constructors is used.
     */
    init {
        id = R.id.pet_barcode_view
        val universalDefaultPixelSize = resources.getDimensionPixelSize(R.dimen.common_m6)
        val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams = lp
        setPadding(
            universalDefaultPixelSize, universalDefaultPixelSize,
            universalDefaultPixelSize, universalDefaultPixelSize
        )
        background = ColorDrawable(ContextCompat.getColor(context, R.color.pet_barcode_background))

        contentView = LayoutInflater.from(context).inflate(R.layout.pet_barcode_view, this, false) as? ViewGroup
        contentView?.run {
            barcodeImage = findViewById(R.id.img_barcode)
            cardNumberText = findViewById(R.id.tv_card_number)
            closeButton = findViewById(R.id.btn_close)
            pinWidgetButton = findViewById(R.id.btn_pin_widget)
        }
        addView(contentView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        // A clickable view consumes the touches it receives, so taps on the overlay do not reach
        // views beneath it.
        isClickable = true
        getBarcodeWidthAndHeight()
        showPinWidgetButton()
    }

    private fun getBarcodeWidthAndHeight() {
        //  pet_barcode_ratio is split by ',' and ':';
        //  the 2nd part is the width and the 3rd part is the height.
        val text = context.getString(R.string.pet_barcode_ratio)
        // Splitting on both separators means a value shaped like "label,130:433" yields three
        // parts, giving width 130 and height 433; any missing or non-numeric part keeps its
        // default.
        val split = text.split(",", ":")

        split.getOrNull(1)?.let {
            barcodeWidth = it.trim().toIntOrNull() ?: barcodeWidth
        }
        split.getOrNull(2)?.let {
            barcodeHeight = it.trim().toIntOrNull() ?: barcodeHeight
        }
    }

    private fun setBarcodeImage(cardNumber: String) {
        var bitmap: Bitmap? = null
        try {
            val barcodeEncoder = BarcodeEncoder()
            // Width and height are passed swapped, so with the defaults the encoded bitmap is 433
            // wide and 130 tall; the 90 degree rotation below then makes it a vertical barcode 130
            // wide and 433 tall.
            bitmap = barcodeEncoder.encodeBitmap(
                cardNumber,
                BarcodeFormat.CODE_128,
                barcodeHeight,
                barcodeWidth,
                mapOf(EncodeHintType.MARGIN to 0)
            )
        } catch (e: WriterException) {
        }

        // If encoding threw a WriterException, the bitmap stays null and the image view keeps
        // whatever it showed before.
        bitmap?.let {
            val rotatedBitmap = ImageHelper.rotateBitmap(it, 90F)
            barcodeImage?.setImageBitmap(rotatedBitmap)
            // Only the unrotated source is recycled; the rotated bitmap is the one handed to the
            // image view.
            it.recycle()
        }
    }

    private fun showPinWidgetButton() {
        // When this check fails, or pinning is unsupported, the button keeps the visibility from
        // the inflated layout and gets no listener.
        if (!EtEnvironment.isAtLeastVersionO) {
            return
        }
        pinWidgetButton?.let { button ->
            if (PetMemberAppWidgetUtils.isPinAppWidgetSupported(context)) {
                button.visibility = VISIBLE
                button.setOnClickListener(PinWidgetClickListener(this))
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Hit PV of the pet member page.
        HitPvApiModel(logTag).hitPetMemberPage()

        // Set the screen brightness to 100%
        (context as? Activity)?.window?.let { window ->
            val windowHelper = EtWindowHelper(window)
            // The brightness is saved before being forced to full so that onDetachedFromWindow can
            // restore it; if the context is not an Activity, nothing is saved and savedBrightness
            // keeps -1f.
            savedBrightness = windowHelper.getScreenBrightnessValue()
            windowHelper.setScreenBrightnessValue(1f)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Restore the screen brightness
        (context as? Activity)?.window?.let { window ->
            val windowHelper = EtWindowHelper(window)
            windowHelper.setScreenBrightnessValue(savedBrightness)
        }
    }

    fun setBarcodeNumber(cardNumber: String) {
        cardNumberText?.text = context.getString(R.string.pet_member_card_card_number, cardNumber)
        setBarcodeImage(cardNumber)
    }

    fun setCloseClickListener(onClose: (() -> Unit)? = null) {
        closeButton?.setOnClickListener(CloseClickListener(onClose))
    }

    companion object {

        private class CloseClickListener(val close: (() -> Unit)?) : OnClickListener {

            override fun onClick(v: View) {
                close?.invoke()
            }
        }

        private class PinWidgetClickListener(viewRef: PetBarcodeView?) : OnClickListener {

            /**
             * The view is held weakly so the listener does not keep it alive; once the view is
             * collected, clicks do nothing.
             */
            val viewRef = WeakReference(viewRef)

            override fun onClick(v: View) {
                viewRef.get()?.let {
                    PetMemberAppWidgetUtils.pinAppWidget(v.context)
                }
            }
        }
    }
}
