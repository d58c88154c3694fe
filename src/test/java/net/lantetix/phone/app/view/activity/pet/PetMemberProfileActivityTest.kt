package net.lantetix.phone.app.view.activity.pet

import net.lantetix.phone.LaunchApp
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.common.etprovider.IEtPetMember
import newsapi.standin.NewsApiStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A logged-in pet member opens the profile; it shows the member's data that the pet-member API returns. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PetMemberProfileActivityTest {

    @After
    fun tearDown() {
        NewsApiStandIn.stop()
    }

    @Test
    fun profileShowsMemberDataFromApi() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApp.start(LaunchApp.device())
        // The session an earlier pet-member login left (an account the stand-in knows)
        GlobalContext.get().get<IEtPetMember>().setMember(
            PetMemberBean("P0000001", "0912000001", "standin-token-pet01", "陳毛毛", "0912000001", "PC2026000001", 1), false)

        val profile = LaunchApp.start(PetMemberProfileActivity.newIntent(app))
        var texts = LaunchApp.texts(profile.window.decorView)
        repeat(20) { if ("pet01@example.test" !in texts) { LaunchApp.settle(1); texts = LaunchApp.texts(profile.window.decorView) } }

        assertTrue(texts.toString(), "pet01@example.test" in texts)
    }
}
