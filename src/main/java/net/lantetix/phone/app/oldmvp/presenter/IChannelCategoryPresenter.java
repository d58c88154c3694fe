/*
 * Presenter contract that inherits refresh from IListBasePresenter and adds nothing.
 */
package net.lantetix.phone.app.oldmvp.presenter;

public interface IChannelCategoryPresenter extends IListBasePresenter {

}
