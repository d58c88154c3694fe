/*
 * Performs the same widget management as EtAppWidget and targets the same EtAppWidgetProvider:
 * pinning checks and requests on API 26 and later, enabling or disabling the provider, and
 * building RemoteViews for every placed instance. The only behavioral difference in this code is
 * the logged-out layout, app_widget_barcode_default, chosen by getAppWidgetRemoteViews. update,
 * pinAppWidget and the brand filter act the same. Because both objects drive one provider,
 * whichever calls update last determines what every instance shows.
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

object PetMemberAppWidgetUtils : KoinComponent {
    
    /**
     * A lazy Koin lookup that is read only inside getAppWidgetRemoteViews, so an IEtPetMember
     * binding must exist by then.
     */
    private val petMemberLazy = inject<IEtPetMember>()

    @RequiresApi(Build.VERSION_CODES.O)
    fun isPinAppWidgetSupported(context: Context): Boolean {
        val appWidgetManager: AppWidgetManager = context.getSystemService<AppWidgetManager>() ?: return false
        // A launcher without pin support ends the check before the brand list is consulted. Past
        // this point, a case-insensitive match on any listed brand, or a null Build.BRAND, gives
        // false.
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

    @RequiresApi(Build.VERSION_CODES.O)
    fun pinAppWidget(context: Context) {
        // Returns quietly when there is no AppWidgetManager. The request passes no extras or
        // callback, and any IllegalStateException it raises is only logged.
        val appWidgetManager: AppWidgetManager = context.getSystemService<AppWidgetManager>() ?: return
        val componentName: ComponentName = ComponentName(context, EtAppWidgetProvider::class.java)
        try {
            appWidgetManager.requestPinAppWidget(componentName, null, null)
        } catch (ex: IllegalStateException) {
            EtLog.e("[pinAppWidget] error: $ex")
        }
    }

    /**
     * Toggling here also affects the widget that EtAppWidget manages, since both name
     * EtAppWidgetProvider; the app process is not killed.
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
        // Builds fresh views and applies them to all instances of the provider in one call.
        ComponentName(context, EtAppWidgetProvider::class.java).let { appWidgetComponentName ->
            val appWidgetRemoteViews = getAppWidgetRemoteViews(context)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetComponentName, appWidgetRemoteViews)
        }
    }

    /**
     * Never returns null, because each branch assigns views before the click handler is attached.
     */
    fun getAppWidgetRemoteViews(context: Context): RemoteViews? {
        val views: RemoteViews
        if (petMemberLazy.value.isLogin()) {
            views = RemoteViews(context.packageName, R.layout.app_widget_barcode)
            val cardNumber: String = petMemberLazy.value.getMember().cardNumber

            // The card number becomes a Code 128 bitmap sized by the widget dimens. On
            // WriterException the bitmap stays null but the label is still filled in.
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

            // The pet_cloud text is joined directly to the formatted card number, with no space
            // added.
            val cardNumberText: CharSequence = run {
                val textCloud = context.getString(R.string.pet_cloud)
                val textCardNumber = context.getString(R.string.pet_member_card_card_number, cardNumber)
                textCloud + textCardNumber
            }
            views.setTextViewText(R.id.tv_card_number, cardNumberText)
        } else {
            // The logged-out branch uses app_widget_barcode_default, which must also hold
            // tv_card_number and root.
            views = RemoteViews(context.packageName, R.layout.app_widget_barcode_default)

            val cardNumberText: CharSequence = run {
                val textCloud = context.getString(R.string.pet_cloud)
                val textCardNumber = context.run {
                    getString(R.string.pet_member_card_card_number, getString(R.string.member_not_login))
                }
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
        // Request code 0 and an equal intent yield the same PendingIntent across builds, and
        // FLAG_IMMUTABLE meets the Android 12 mutability requirement.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.root, pendingIntent)

        return views
    }
}
