/*
 * Presenter contract for a tutorial screen, where getSectionList asks the presenter to load the
 * tutorial sections.
 */
package net.lantetix.phone.app.oldmvp.presenter

interface IFeatureTutorialPresenter: ILifecyclePresenter {

    fun getSectionList()
}
