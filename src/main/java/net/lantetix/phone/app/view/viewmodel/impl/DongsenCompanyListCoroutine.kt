/*
 * Requests the company list and, on each emission, shows the PM2.5 entrance unless the public
 * server has no company ids.
 */
package net.lantetix.phone.app.view.viewmodel.impl

internal suspend fun MainPageViewModel.dongsenCompanyListCoroutine() {
    dongsenApiModel.requestDongsenCompanyList().collect {
        isVisiblePM2P5Entrance.value =
                (!viewModelConfig.isPublicApiServer || dongsenApiModel.companyIdList.isNotEmpty())
    }
}
