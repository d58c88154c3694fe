/*
 * Maps a program response object into a ProgramBean.
 */
@file:JvmName("ProgramBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.ProgramRespVo

/**
 * Any null field makes its !! throw NullPointerException, so no partial bean is built.
 */
fun ProgramRespVo.toProgram(): ProgramBean = ProgramBean(
        id = id!!,
        name = name!!,
        description = description!!,
        img = img!!
)
