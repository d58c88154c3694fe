package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo

// 不論收到的基本資料為何，都回傳原本的 flow
private fun MemberXBaseInfoRespVo<*>.baseInfoFlow(origin: Flow<MemberXBaseInfoRespVo<*>?>): Flow<MemberXBaseInfoRespVo<*>?> = origin
