/*
 * Converts a followed-program record into a bookmark entity.
 */
@file:JvmName("FollowingProgramInfoBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.database.entity.ProgramBookmarkEntity

/**
 * Passes programId before favoriteId and narrows position from Long to Int.
 */
fun FollowingProgramInfoBean.toEntity() = ProgramBookmarkEntity(
    programId,
    favoriteId,
    position.toInt()
)
