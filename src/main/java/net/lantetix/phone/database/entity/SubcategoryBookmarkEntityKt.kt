/*
 * Extension converters turn a stored subcategory bookmark into a batch-upload request item, a
 * member bookmark bean, or a SubcategoryBean for display. Each reads the campaign from
 * EtAppController or copies entity fields, and none writes back to the entity.
 */
@file:JvmName("SubcategoryBookmarkEntityKt")

package net.lantetix.phone.database.entity

import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.requestvo.MemberXBatchAddBookmarksReqVo
import net.lantetix.phone.app.model.data.responsevo.SubcategoryRespVo
import net.lantetix.phone.app.model.data.responsevo.toSubcategory
import net.lantetix.phone.utils.EtAppController

/**
 * Sends the id and times as strings, with times converted through millisToSec, while toBookmark
 * keeps the raw millisecond values.
 */
fun SubcategoryBookmarkEntity.toBatchBookmarkData(): MemberXBatchAddBookmarksReqVo.Data<Any?> =
    MemberXBatchAddBookmarksReqVo.Data<Any?>(
        campaign = EtAppController.getBookmarkSubcategoryCampaign(),
        mainId = id.toString(),
        bookmarkTimeSec = createTime.millisToSec().toString()
    ).also {
        // Set after construction because the Data constructor call above does not pass it.
        it.firstVideoCreateTimeSec = firstVideoUpdateTime.millisToSec().toString()
    }

fun SubcategoryBookmarkEntity.toBookmark(): MemberXBookmarkSubcategoryBean =
    MemberXBookmarkSubcategoryBean(
        favoriteId,
        EtAppController.getBookmarkSubcategoryCampaign(),
        id,
        0L,
        createTime,
        firstVideoUpdateTime
    )

/**
 * createTime and favoriteId are not carried into the result.
 */
fun SubcategoryBookmarkEntity.toSubcategory(): SubcategoryBean =
    SubcategoryRespVo().apply {
        // The labelled receiver is required: inside apply, a bare id would refer to the response
        // object's own property.
        id = this@toSubcategory.id
        title = this@toSubcategory.title
        description = this@toSubcategory.description
        url = this@toSubcategory.url
        icon = this@toSubcategory.icon
        updateTime = this@toSubcategory.updateTime
        firstVideoUpdateTime = this@toSubcategory.firstVideoUpdateTime
        img = this@toSubcategory.img
    }.toSubcategory()
