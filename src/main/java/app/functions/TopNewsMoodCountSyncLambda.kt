package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.TopNewsMoodCountRepository

/**
 * Writes every pending mood count state to the database entries
 * that match its news id and type.
 */
internal suspend fun TopNewsMoodCountSyncLambda(
    newsMoodCountRepository: TopNewsMoodCountRepository
) {
    // Each pending state costs one database query and one save. An empty map does nothing.
    for (state in newsMoodCountRepository.newsMoodCountStates.values) {
        val entityList = newsMoodCountRepository.listNewsDaoLazy.value.getNewsEntityListByIdAndType(state.id, state.type).orEmpty()
        newsMoodCountRepository.saveMoodCountListToDb(entityList, state.moodCountList)
    }
}
