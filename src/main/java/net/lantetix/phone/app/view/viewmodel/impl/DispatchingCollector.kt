/*
 * Routes each value collected from a flow into a view model, controller, state holder or callback.
 * A numeric code fixed at construction picks the target type and the update to apply. The invoker
 * is cast to the type that code expects, so a mismatched pair fails with ClassCastException on the
 * first emit.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.view.viewmodel.FetchCachePathResult
import net.lantetix.phone.helper.EmiBannerController
import com.google.gson.reflect.TypeToken
import net.lantetix.phone.app.model.data.bean.DongsenBannerRecordBean

/**
 * FlowCollector that hands each collected value to [invoker], in the way selected by [apiResult].
 */
internal class DispatchingCollector(
  private val invoker: Any,
  val apiResult: Int
) : FlowCollector<Any?> {
  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(value: Any?) {
    // Codes 0 to 6 have their own branch; any other code expects Unit and calls the invoker as a
    // no-argument function.
    when (apiResult) {
      0 -> (invoker as MemberLoginViewModel).run {
        value as Number
        bookmarkSync.value = true
      }
      1 ->
        (invoker as PushChannelViewModel).publishChannelList(value as List<Nothing>)
      2 -> (invoker as TagVideoListViewModel).run {
        videoList.value = value as List<Nothing>
      }
      3 -> (invoker as VideoFollowingViewModel).run {
        value as Pair<*, *>
        videoProgramList = value.first as List<Nothing>
        followingProgramList = value.second as List<Nothing>
        // Both lists are assigned before this call, so it sees the new video and following lists
        // together.
        determineScreenByConditions()
      }
      4 ->
        (invoker as VideoTutorialViewModel).fetchCachePathResult.value = value as FetchCachePathResult
      5 ->
        (invoker as MutableState<Int>).value = (value as Number).toInt()
      6 -> (invoker as EmiBannerController).also { controller ->
        val content = value as String
        // Blank text such as "" or "  " leaves recordList unchanged, and a null parse result
        // stores an empty list.
        content
            .takeIf {
              it.isNotBlank()
            }
            ?.let { stringContent ->
              val typeToken = object : TypeToken<List<DongsenBannerRecordBean>>() {}.type
              controller.recordList =
                  EtGsonUtils.fromJson(stringContent, typeToken) ?: emptyList()
            }
      }
      else -> (value as Unit).run {
        invoker as () -> Unit
        invoker.invoke()
      }
    }
  }
}
