/*
 * Manages the home-screen widget served by EtAppWidgetProvider: it checks for and requests pinning
 * on API 26 and later, switches the provider component on or off, and builds the RemoteViews
 * pushed to its instances. update calls getAppWidgetRemoteViews, which picks a barcode layout when
 * the injected pet member reports a login and a placeholder layout otherwise. In both cases a tap
 * on the root view opens the pets deep link. The member source is looked up through Koin lazily,
 * on first use.
 */
package net.lantetix.phone.widget.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.content.getSystemService
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.common.constant.DeviceBrandConst
import net.lantetix.phone.common.etprovider.IEtPetMember
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object EtAppWidget : KoinComponent {
    
    /**
     * Resolved on the first value read in getAppWidgetRemoteViews, so IEtPetMember must be
     * registered in Koin before the widget is built.
     */
    private val petMemberLazy = inject<IEtPetMember>()

    @RequiresApi(Build.VERSION_CODES.O)
    fun isPinAppWidgetSupported(context: Context): Boolean {
        val appWidgetManager: AppWidgetManager = context.getSystemService<AppWidgetManager>() ?: return false
        // Beyond the launcher's own flag, the result is true only when Build.BRAND matches none of
        // the listed unsupported brands, ignoring case; a null brand yields false.
        if (!appWidgetManager.isRequestPinAppWidgetSupported) {
            return false
        }

        // some brands, although their os meets the conditions, but with pinning app widget unsupported
        return Build.BRAND?.let { brand ->
            DeviceBrandConst.INSTANCE.getNOT_SUPPORTED_APP_WIDGET_LIST().all { notSupportedDeviceBrand ->
                !notSupportedDeviceBrand.value.equals(brand, true)
            }
        } ?: false
    }

    /**
     * Without an AppWidgetManager this does nothing. The null extras and callback mean no
     * confirmation is reported back, and an IllegalStateException from the request is logged, not
     * rethrown.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun pinAppWidget(context: Context) {
        val appWidgetManager: AppWidgetManager? = context.getSystemService<AppWidgetManager>()
        if (appWidgetManager != null) {
            val componentName: ComponentName = ComponentName(context, EtAppWidgetProvider::class.java)
            try {
                appWidgetManager.requestPinAppWidget(componentName, null, null)
            } catch (ex: IllegalStateException) {
                EtLog.e("[pinAppWidget] error: $ex")
            }
        }
    }

    /**
     * The setting persists until it is changed again, and DONT_KILL_APP keeps the app process
     * running while the provider is toggled.
     */
    fun setEnable(context: Context, enabled: Boolean) {
        val appWidgetComponentName = ComponentName(context, EtAppWidgetProvider::class.java)
        val pm = context.packageManager
        if (enabled) {
            pm.setComponentEnabledSetting(
                appWidgetComponentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
            )
        } else {
            pm.setComponentEnabledSetting(
                appWidgetComponentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
            )
        }
    }

    fun update(context: Context) {
        val thisAppWidget = ComponentName(context, EtAppWidgetProvider::class.java)
        val appWidgetRemoteViews = getAppWidgetRemoteViews(context)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // The ComponentName overload replaces the views of every placed instance of this provider
        // at once.
        appWidgetManager.updateAppWidget(thisAppWidget, appWidgetRemoteViews)
    }

    /**
     * Both branches assign views, so the result is never null despite the nullable type.
     */
    fun getAppWidgetRemoteViews(context: Context): RemoteViews? {
        val views: RemoteViews
        if (petMemberLazy.value.isLogin()) {
            views = RemoteViews(context.packageName, R.layout.app_widget_barcode)
            val cardNumber: String = petMemberLazy.value.getMember().cardNumber

            // Encodes the card number as Code 128 at the pixel size given by the dimens. On
            // WriterException the null bitmap is still passed to the image view, and the
            // card-number text is set as usual.
            val barcodeBitmap: Bitmap? = try {
                val barcodeEncoder = BarcodeEncoder()
                barcodeEncoder.encodeBitmap(
                    cardNumber,
                    BarcodeFormat.CODE_128,
                    context.resources.getDimensionPixelSize(R.dimen.app_widget_barcode_width),
                    context.resources.getDimensionPixelSize(R.dimen.app_widget_barcode_height)
                )
            } catch (e: WriterException) {
                EtLog.e("[getAppWidgetRemoteViews] barcode error: $e")
                null
            }

            views.setImageViewBitmap(R.id.img_barcode, barcodeBitmap)

            // The label is the pet_cloud text followed directly by the formatted card number, with
            // no separator added here.
            val cardNumberText = run {
                val textCloud = context.getString(R.string.pet_cloud)
                val textCardNumber = context.getString(R.string.pet_member_card_card_number, cardNumber)
                textCloud + textCardNumber
            }
            views.setTextViewText(R.id.tv_card_number, cardNumberText)
        } else {
            // When logged out, the same card-number format string receives the not-logged-in text
            // in place of a number.
            views = RemoteViews(context.packageName, R.layout.app_widget_default)

            val cardNumberText = run {
                val textCloud = context.getString(R.string.pet_cloud)
                val textCardNumber = context.getString(
                    R.string.pet_member_card_card_number,
                    context.getString(R.string.member_not_login)
                )
                textCloud + textCardNumber
            }
            views.setTextViewText(R.id.tv_card_number, cardNumberText)
        }

        // onclick
        val onClickUrl = buildString {
            context.getString(R.string.et_scheme_lantetix)
                .let { scheme ->
                    append(scheme)
                    append("://")
                    context.getString(R.string.deeplink_et_host_pets)
                        .let { petsHost ->
                            append(petsHost)
                        }
                }
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(onClickUrl))
        // Request code 0 with an equal intent resolves to the same PendingIntent on each build,
        // and FLAG_IMMUTABLE is required when targeting Android 12 or later.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        // Each layout used here must contain root and tv_card_number, and the barcode layout must
        // also contain img_barcode.
        views.setOnClickPendingIntent(R.id.root, pendingIntent)

        return views
    }
}
