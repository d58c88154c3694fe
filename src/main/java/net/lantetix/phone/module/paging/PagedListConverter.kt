package net.lantetix.phone.module.paging

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import java.util.concurrent.Executor

/**
 * 將 elements 的 [List] 資料透過 [PagedList] 轉為為分頁載入 paging 的資料型態
 */
class PagedListConverter {

    companion object {

        /**
         * 將 elements 的 [List] 資料透過 [PagedList] 轉為為分頁載入 paging 的資料型態
         *
         * @param list 需要被轉為為分頁載入 paging 的資料型態的 [List] 資料
         * @return [PagedList] 資料
         */
        fun <T : Any> convert(list: List<T>): PagedList<T>? {
            // An empty list yields null, not an empty PagedList.
            return if (list.isEmpty()) {
                null
            } else {
                // Page size equals the list size, so one page holds everything; e.g. 25 items give
                // a single page of 25.
                PagedList.Builder<Int, T>(
                    ListDataSource(list),
                    list.size
                )
                    .setNotifyExecutor(UiThreadExecutor()) // set UI thread
                    .setFetchExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    .build()
            }
        }
    }

    /**
     *  實作 [PagedList.build] 轉型所需的 ListDataSource
     */
    class ListDataSource<T : Any>(private val list: List<T>) : PositionalDataSource<T>() {

        override fun loadInitial(
            params: PositionalDataSource.LoadInitialParams,
            callback: PositionalDataSource.LoadInitialCallback<T>
        ) {
            // Always hands over the whole list from position 0 with total count list.size,
            // whatever size was requested.
            callback.onResult(list, 0, list.size)
        }

        override fun loadRange(
            params: PositionalDataSource.LoadRangeParams,
            callback: PositionalDataSource.LoadRangeCallback<T>
        ) {
            val startPosition = params.startPosition
            // subList end is exclusive: start 10 with loadSize 5 returns items 10 to 14.
            val endPosition = startPosition + params.loadSize

            callback.onResult(list.subList(startPosition, endPosition))
        }
    }

    /**
     * 實作 [PagedList.build] 轉型所需的 UiThreadExecutor
     */
    class UiThreadExecutor : Executor {

        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // Posts to the main looper, so commands run later on the UI thread even when called
            // from it.
            handler.post(command)
        }
    }
}
