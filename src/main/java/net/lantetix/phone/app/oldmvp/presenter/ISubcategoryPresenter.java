package net.lantetix.phone.app.oldmvp.presenter;

import net.lantetix.phone.app.model.data.bean.SubcategoryBean;

/**
 * Presenter interface to view subcategory and category list.
 */

public interface ISubcategoryPresenter extends ILifecyclePresenter {
    void refreshList();

    void setSubcategoryId(long subId);

    /**
     * A bean set here takes precedence over the id when the list is refreshed.
     */
    void setDataBean(SubcategoryBean dataBean);
}
