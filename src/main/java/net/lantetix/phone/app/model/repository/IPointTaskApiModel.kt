/*
 * Declares fetching the point task list as an RxJava Single.
 */
package net.lantetix.phone.app.model.repository

import io.reactivex.Single

import net.lantetix.phone.app.model.data.bean.PointTaskListBean

interface IPointTaskApiModel {

    fun getTasks(): Single<PointTaskListBean>

}
