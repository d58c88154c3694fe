/*
 * Passes one argument to a repository method chosen by type. Type 0 casts the repository to
 * LiveProgramRepository and the argument to Long for updateNextLiveTime. Other types use
 * MainPageRepository and a String for openMenuTypePage. A wrong type fails at the cast.
 */
package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.LiveProgramRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository

class RepositoryMethodReference(private val repository: Any, private val type: Int) : (@ParameterName(name = "param1") Any?) -> Unit {

    override fun invoke(param1: Any?) {
        when (type) {
            0 -> {
                (repository as LiveProgramRepository).updateNextLiveTime(param1 as Long)
            }
            else -> {
                (repository as MainPageRepository).openMenuTypePage(param1 as String)
            }
        }
    }
}
