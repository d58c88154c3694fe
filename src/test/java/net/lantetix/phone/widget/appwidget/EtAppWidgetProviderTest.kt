package net.lantetix.phone.widget.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.pm.PackageManager
import org.xmlpull.v1.XmlPullParser
import android.widget.ImageView
import android.widget.TextView
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.common.etprovider.IEtPetMember
import org.junit.Assert.assertNotNull
import org.koin.core.context.GlobalContext
import net.lantetix.phone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The pet-member widget on the home screen shows the logged-out card line, and once a pet member logs in, the member's card number and its barcode. */
@RunWith(RobolectricTestRunner::class)
class EtAppWidgetProviderTest {

    @Test
    fun widgetShowsLoggedOutStateThenMemberBarcode() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // The host places the widget with the initial layout the provider's info names, then sends the provider APPWIDGET_UPDATE
        val receiver = app.packageManager.getReceiverInfo(ComponentName(app, EtAppWidgetProvider::class.java), PackageManager.GET_META_DATA)
        val info = receiver.loadXmlMetaData(app.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)!!
        while (info.next() != XmlPullParser.START_TAG) Unit
        val initialLayout = info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0)
        assertEquals(R.layout.app_widget_barcode_default, initialLayout)
        val id = widgets.createWidget(EtAppWidgetProvider::class.java, initialLayout)

        val card = widgets.getViewFor(id).findViewById<TextView>(R.id.tv_card_number)
        assertEquals("寵物雲卡號：未登入", card.text.toString())

        // The pet login stores the member (as PetMemberRepository.login does), which refreshes the placed widget
        GlobalContext.get().get<IEtPetMember>().setMember(
            PetMemberBean("P0000001", "0912000001", "standin-token-pet01", "陳毛毛", "0912000001", "PC2026000001", 1), false)
        val view = widgets.getViewFor(id)
        assertEquals("寵物雲卡號：PC2026000001", view.findViewById<TextView>(R.id.tv_card_number).text.toString())
        assertNotNull(view.findViewById<ImageView>(R.id.img_barcode).drawable)
    }
}
