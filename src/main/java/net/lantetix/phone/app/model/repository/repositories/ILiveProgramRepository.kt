/*
 * Creates the live program repo and checks live state.
 */
package net.lantetix.phone.app.model.repository.repositories

interface ILiveProgramRepository {
    fun setUpRepo():LiveProgramRepo
    fun checkLiveState(isCancelRequest: Boolean)

}
