/*
 * Creates the object for one Koin definition, picked by a selector fixed at construction. Selector
 * 0 calls getInstance with the scope's Context; 1 through 11 each pass the scope's EtDataBase to a
 * named DAO method, and every other value, negatives included, yields the program bookmark DAO.
 */
package app.di

import android.content.Context
import net.lantetix.phone.common.etprovider.EtDaoModule
import net.lantetix.phone.database.EtDataBase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DaoFactory(private val module: EtDaoModule, private val selector: Int) : Function2<Scope, ParametersHolder, Any> {

    /**
     * Dependencies are fetched from the scope on each call, and the parameters holder is never
     * read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return when (selector) {
            0 -> module.getInstance(scope.get<Context>())
            1 -> module.selectedVideoMoodDao(scope.get<EtDataBase>())
            2 -> module.guestNewsReadDao(scope.get<EtDataBase>())
            3 -> module.autoMediaDao(scope.get<EtDataBase>())
            4 -> module.haveReadDao(scope.get<EtDataBase>())
            5 -> module.newsBookmarkDao(scope.get<EtDataBase>())
            6 -> module.videoBookmarkDao(scope.get<EtDataBase>())
            7 -> module.listNewsDao(scope.get<EtDataBase>())
            8 -> module.liveReminderDao(scope.get<EtDataBase>())
            9 -> module.commentDao(scope.get<EtDataBase>())
            10 -> module.selectedNewsMoodDao(scope.get<EtDataBase>())
            11 -> module.listVideoDao(scope.get<EtDataBase>())
            else -> module.programBookmarkDao(scope.get<EtDataBase>())
        }
    }
}
