/*
 * Adapts a Kotlin lambda to an RxJava `Function`, with `caseIndex` choosing how the input and
 * lambda are combined. Indexes 0 to 19 hand both to helpers on the member, profile and widget view
 * models. Indexes 20 to 24 call the lambda directly, and some of them cast the result.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/**
 * `caseIndex` is fixed at construction, so an instance always takes the same branch on every call.
 */
class RxMapperAdapter(
    val mapper: (Any?) -> Any?,
    val caseIndex: Int
) : Function<Any, Any?> {

    /**
     * Any index outside 0 to 24 falls through to a plain lambda call, the same as 21 and 22.
     */
    override fun apply(t: Any): Any? {
        return when (caseIndex) {
            0 -> MemberInfoViewModel.applyMemberTasksMap(t, mapper)
            1 -> MemberInfoViewModel.applyLoginSource(t, mapper)
            2 -> MemberInfoViewModel.applyMemberTasksSource(t, mapper)
            3 -> MemberInfoViewModel.applyMemberInfoSource(t, mapper)
            4 -> MemberPasswordResetViewModel.mapLoginResult(t, mapper)
            5 -> MemberPasswordResetViewModel.mapInfoResult(t, mapper)
            6 -> MemberPasswordResetViewModel.mapTasksSingle(t, mapper)
            7 -> MemberPasswordResetViewModel.mapLoginSingle(t, mapper)
            8 -> MemberPasswordResetViewModel.mapInfoSingle(t, mapper)
            9 -> MemberPasswordResetViewModel.mapTasksResult(t, mapper)
            10 -> MemberPhoneInputViewModel.invokeSingleMapper(t, mapper)
            11 -> MemberPhoneVerificationViewModel.applyMemberResponseMapper(t, mapper)
            12 -> MemberPhoneVerificationViewModel.invokeSingleSourceMapperAlt(t, mapper)
            13 -> MemberPhoneVerificationViewModel.invokeSingleSourceMapper(t, mapper)
            14 -> MemberPhoneVerificationViewModel.applyMemberResponseMapperAlt(t, mapper)
            15 -> ProfileViewModel.applyMapFunction(t, mapper)
            16 -> ProfileViewModel.applyFlatMapFunction(t, mapper)
            17 -> WidgetViewModel.invokeSingleSourceMapper(t, mapper)
            18 -> WidgetViewModel.mapCityWeatherList(t, mapper)
            19 -> WidgetViewModel.mapWeatherListRefresh(t, mapper)
            // A null result, or one that is not a `SingleSource`, makes this cast throw.
            20 -> mapper(t) as SingleSource<*>
            21 -> mapper(t)
            22 -> mapper(t)
            // The same check applies here for a `Publisher`.
            23 -> mapper(t) as Publisher<*>
            24 -> mapper(t) as SingleSource<*>
            else -> mapper(t)
        }
    }
}
