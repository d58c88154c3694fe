/*
 * Wraps the repository's openCampaignPage as a function value, so it can be passed wherever a
 * (MenuCampaignBean, LiveState) callback is expected.
 */
package app.functions

import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository
import net.lantetix.phone.app.model.state.LiveState

class CampaignPageOpener(private val receiver: MainPageRepository) :
    (MenuCampaignBean, LiveState) -> Unit {
    override fun invoke(bean: MenuCampaignBean, state: LiveState) {
        receiver.openCampaignPage(bean, state)
    }
}
