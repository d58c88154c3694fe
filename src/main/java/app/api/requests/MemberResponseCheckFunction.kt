/*
 * Post-processes member API responses chosen by action. Each branch casts the response and runs
 * the model's error-code check, and action 0 also checks that the info is not empty. Only the
 * default branch returns a converted response, while the others return Unit.
 */
package app.api.requests

import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.repository.api.MemberXBaseApiModel

class MemberResponseCheckFunction(
                val model: MemberXBaseApiModel,
                val action: Int
) : (Any?) -> Any? {
    override fun invoke(respVo: Any?): Any? {
        // Any action other than 0 or 1 takes the converting branch, where toResponse runs only
        // after checkErrorCode returns.
        return when (action) {
            // 檢查錯誤碼與會員資料是否為空
            0 -> {
                val vo = respVo as MemberXBaseInfoRespVo<*>
                model.checkErrorCode(vo)
                model.checkEmptyInfo(vo)
                Unit
            }
            // 只檢查錯誤碼
            1 -> {
                val vo = respVo as MemberXBaseRespVo
                model.checkErrorCode(vo)
                Unit
            }
            // 檢查錯誤碼後轉成回應
            else -> {
                val vo = respVo as MemberXBaseRespVo
                model.checkErrorCode(vo)
                vo.toResponse()
            }
        }
    }
}
