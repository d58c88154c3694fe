/*
 * Gives API models a helper for making per-instance request tags.
 */
package net.lantetix.phone.app.model.repository.api

import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.phone.app.model.repository.models.impl.BaseModel

/**
 * API 的 Model 基礎類別
 *
 * 將一些 API 的公用函式提供出來給其他繼承的類別可以使用
 */
open class BaseApiModel(logTag: String) : BaseModel(logTag) {
    /**
     * The instance hash code is always appended last.
     */
    fun buildReqTag(vararg tags: Any): String = EtStringUtils.appendTags(*tags, this.hashCode())
}
