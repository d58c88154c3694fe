/*
 * Presents a positional paged list in which extra items are spliced into the rows of a main data
 * source at their predictPosition values. Each load snapshots the extras, converts the requested
 * window to main-source rows, loads those rows, then inserts the extras back at their combined
 * indexes. Invalidation lives wholly on the main source, and a change in the extra source
 * invalidates it.
 */
package net.lantetix.phone.app.model.datasource

import androidx.paging.PositionalDataSource
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.ExtraAdapterDataBean

/**
 * Merges the items of [mainDataSource] with extra items placed at their predicted positions.
 */
class AdapterDataSource(
    private val mainDataSource: PositionalDataSource<IAdapterData>,
    private val extraAdapterDataSource: IExtraAdapterDataSource
) : PositionalDataSource<IAdapterData>(), IExtraAdapterDataSource.InvalidationObserver {

    /**
     * Insertions go in list order and each one shifts later rows, so predicted positions land as
     * given only when this list is ascending by predictPosition.
     */
    private var extraData: List<ExtraAdapterDataBean> = emptyList()

    init {
        // Makes onInvalidated run whenever the extra source reports a change.
        extraAdapterDataSource.addWeakObserver(this)
    }

    /**
     * Callbacks and the invalid flag live on the main source, so invalidate() here and an
     * invalidation of the main source reach the same listeners.
     */
    override fun addInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) {
        mainDataSource.addInvalidatedCallback(onInvalidatedCallback)
    }

    override fun invalidate() {
        mainDataSource.invalidate()
    }

    override val isInvalid: Boolean
        get() = mainDataSource.isInvalid

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<IAdapterData>) {
        extraData = extraAdapterDataSource.data
        val loadSize = params.pageSize
        // The first load only reveals the total count of the main source; the real load follows.
        val newParams = LoadInitialParams(0, loadSize, loadSize, params.placeholdersEnabled)
        val mainCallback = object : LoadInitialCallback<IAdapterData>() {
            override fun onResult(data: List<IAdapterData>, position: Int) {
                callback.onResult(data, position)
            }

            override fun onResult(data: List<IAdapterData>, position: Int, totalCount: Int) {
                if (data.isEmpty()) {
                    callback.onResult(data, position, totalCount)
                    return
                }
                // Each extra at or before the running total adds a row, so extras just past the
                // end also count: main total 20 with extras at 5 and 21 gives 21, then 22, while
                // one at 30 is left out.
                var nTotalCount = totalCount
                for (i in extraData) {
                    if (i.predictPosition <= nTotalCount) {
                        nTotalCount++
                    }
                }
                val requestedStartPosition = computeInitialLoadPosition(params, nTotalCount)
                val requestedLoadSize = computeInitialLoadSize(params, requestedStartPosition, nTotalCount)
                val adjustedParams = LoadInitialParams(requestedStartPosition, requestedLoadSize, params.pageSize, params.placeholdersEnabled)

                // Window in main-source rows: a requested start of 20 and size of 20, with extras
                // at 5 and 25, give start 19 and size 19.
                val newStartPos = adjustStartPosition(adjustedParams.requestedStartPosition)
                val newLoadSize = adjustLoadSize(adjustedParams.requestedStartPosition, adjustedParams.requestedLoadSize)
                // Align the main source request to a page boundary.
                val alignedStartPosition = newStartPos / adjustedParams.pageSize * adjustedParams.pageSize
                // Moving the start back needs an extra page so the window is still covered: start
                // 19 with page 10 gives start 10 and size 29.
                val alignedLoadSize = if (alignedStartPosition < newStartPos) newLoadSize + adjustedParams.pageSize else newLoadSize
                val realLoadInitialParams = LoadInitialParams(
                        alignedStartPosition,
                        alignedLoadSize,
                        adjustedParams.pageSize,
                        adjustedParams.placeholdersEnabled)

                val realLoadInitialCallback = object : LoadInitialCallback<IAdapterData>() {
                    override fun onResult(data: List<IAdapterData>, position: Int) {
                        callback.onResult(data, position)
                    }

                    override fun onResult(data: List<IAdapterData>, position: Int, totalCount: Int) {
                        if (data.isEmpty()) {
                            callback.onResult(data, position, totalCount)
                            return
                        }

                        val realInitialData = data.toMutableList()
                        // Offset of the wanted start inside the returned rows, for example 19
                        // minus 10 gives 9.
                        val pos = Math.max(newStartPos - position, 0)
                        val mainSubData = realInitialData.subList(pos, Math.min(newLoadSize + pos, realInitialData.size))

                        val nNewStartPos = adjustedParams.requestedStartPosition
                        val nNewLoadSize = adjustedParams.requestedLoadSize
                        for (i in extraData) {
                            // Extras before the window are skipped, the loop stops once the slice
                            // reaches the requested size, and an index equal to the slice size
                            // appends: with start 20, an extra at 25 goes to index 5.
                            if (i.predictPosition < nNewStartPos) continue
                            if (nNewLoadSize <= mainSubData.size) break
                            val extraListIndex = i.predictPosition - nNewStartPos
                            if (extraListIndex > mainSubData.size) continue
                            mainSubData.add(extraListIndex, i)
                        }
                        val resultListSize = nNewStartPos + mainSubData.size
                        val pageSize = adjustedParams.pageSize
                        // Unless the list reaches the end, trim it to whole pages.
                        val subList = if (resultListSize == nTotalCount) mainSubData else
                            mainSubData.run {
                                if (size <= pageSize)
                                    this.subList(0, size)
                                else {
                                    this.subList(0, size / pageSize * pageSize)
                                }
                            }

                        // Position and total are given in combined rows, so the list treats the
                        // extras as ordinary rows.
                        callback.onResult(subList, nNewStartPos, nTotalCount)
                    }
                }
                mainDataSource.loadInitial(realLoadInitialParams, realLoadInitialCallback)
            }
        }
        mainDataSource.loadInitial(newParams, mainCallback)
    }

    /** Load size without the extra items that fall inside the requested range. */
    fun adjustLoadSize(startPosition: Int, loadSize: Int): Int {
        // Inclusive end: start 20 with size 20 ends at 39, and extras at 25 and 39 cut the size to
        // 18.
        val predictEndPosition = startPosition + loadSize - 1
        return loadSize - extraData.count {
            it.predictPosition in startPosition..predictEndPosition
        }
    }

    /** Start position in the main source, skipping the extra items placed before it. */
    fun adjustStartPosition(startPosition: Int): Int = (startPosition - extraData.count {
        // Start 3 with extras at 0, 1 and 2 gives 0; the result never goes below 0.
        it.predictPosition < startPosition
    }).run { Math.max(this, 0) }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<IAdapterData>) {
        // Refreshed on every range load, so it can differ from the snapshot that loadInitial used.
        extraData = extraAdapterDataSource.data
        val newStartPos = adjustStartPosition(params.startPosition)
        val newLoadSize = adjustLoadSize(params.startPosition, params.loadSize)
        val realLoadRangeParams = LoadRangeParams(newStartPos, newLoadSize)

        val realLoadRangeCallback = object : LoadRangeCallback<IAdapterData>() {
            override fun onResult(data: List<IAdapterData>) {
                val mainData = data.toMutableList()
                val nNewStartPos = params.startPosition
                val nNewLoadSize = params.loadSize
                // Same splice rules as in loadInitial, without trimming to whole pages.
                for (i in extraData) {
                    if (i.predictPosition < nNewStartPos) continue
                    if (nNewLoadSize <= mainData.size) break
                    val index = i.predictPosition - nNewStartPos
                    if (index > mainData.size) continue
                    mainData.add(index, i)
                }
                callback.onResult(mainData)
            }
        }
        mainDataSource.loadRange(realLoadRangeParams, realLoadRangeCallback)
    }

    override fun removeInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) {
        mainDataSource.removeInvalidatedCallback(onInvalidatedCallback)
    }

    /**
     * A change in the extras shifts every later row, so the whole list is invalidated and reloaded
     * instead of patched.
     */
    override fun onInvalidated() {
        invalidate()
    }
}
