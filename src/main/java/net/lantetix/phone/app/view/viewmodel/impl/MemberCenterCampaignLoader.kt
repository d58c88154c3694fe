/*
 * Loads the member-center campaign section from the repository and turns it into section states on
 * the view model. Each emitted section becomes InitialData, with every campaign wrapped as an item
 * whose share count is not loading. An upstream error becomes InitialError, carrying the
 * repository's empty, error and offline image URLs together with the exception.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

class MemberCenterCampaignLoader(
    private val viewModel: MemberCenterViewModel
) {

    suspend fun load() {
        viewModel.memberCenterRepo.campaignSection
            .catch { error ->
                viewModel.campaignSectionState.value =
                    MemberCenterCampaignSectionState.InitialError(
                        imgUrlProvider = IMemberCenterViewModel.ImgUrlProvider(
                            emptyStateUrl = viewModel.memberCenterRepo.emptyStateImgUrl,
                            iErrorUrl = viewModel.memberCenterRepo.iErrorImgUrl,
                            offlineErrorUrl = viewModel.memberCenterRepo.offlineErrorImgUrl
                        ),
                        exception = error
                    )
            }
            .onCompletion {
                // onCompletion comes after catch, so it runs after success, after a caught error
                // and on cancellation. SetupComplete is therefore always the last state written.
                viewModel.campaignSectionState.value = MemberCenterCampaignSectionState.SetupComplete
            }
            .collect { campaignSection ->
                viewModel.campaignSectionState.value = MemberCenterCampaignSectionState.InitialData(
                    campaignSection = BenefitStoreSectionModel(
                        items = campaignSection.campaignList
                            .map {
                                BenefitStoreStoreItemModel(
                                    campaign = it,
                                    loadingShareCount = false
                                )
                            },
                        loadingShareCode = false
                    ),
                    popularNBAL = viewModel.memberCenterRepo.getBenefitSwapConfig()
                )
            }
    }
}
