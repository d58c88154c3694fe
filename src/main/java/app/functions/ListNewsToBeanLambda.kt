/*
 * Suspending wrapper that turns one stored news entity into its bean.
 */
package app.functions

import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.toBean

internal suspend fun ListNewsToBeanLambda(it: ListNewsEntity) = it.toBean()
