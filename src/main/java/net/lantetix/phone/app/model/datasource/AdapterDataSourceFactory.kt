/*
 * Builds a fresh AdapterDataSource around each new main data source, with one extra-item source
 * shared across all of them.
 */
package net.lantetix.phone.app.model.datasource

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import net.lantetix.module.common.widget.IAdapterData

class AdapterDataSourceFactory(
    private val mainDataSourceFactory: DataSource.Factory<Int, IAdapterData>,
    private val extraAdapterDataSource: IExtraAdapterDataSource
) : DataSource.Factory<Int, IAdapterData>() {

    /**
     * The cast throws if the main factory does not produce a PositionalDataSource.
     */
    override fun create(): DataSource<Int, IAdapterData> =
        AdapterDataSource(mainDataSourceFactory.create() as PositionalDataSource<IAdapterData>, extraAdapterDataSource)
}
