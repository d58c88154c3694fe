/*
 * Treats null, or a bean equal to the shared error bean, as invalid news content.
 */
@file:JvmName("INewsContentViewModelKt")

package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.data.bean.NewsContentBean

fun NewsContentBean?.isValid(): Boolean {
    return this != null && this != INewsContentViewModel.errorNewsContentBean
}
