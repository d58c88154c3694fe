package app.functions

import app.view.errorhandling.ViewModelErrorHandler
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.repository.repositories.impl.MoodApiRepository

/** Collects the reaction list from the mood API, handling errors through the repository. */
internal suspend fun MoodReactionListCollector(repository: MoodApiRepository) {
    // `catch` handles only upstream errors. Exceptions thrown inside the collector still
    // propagate.
    repository.moodApiModel.value.reactionList
        .catch(ViewModelErrorHandler(2, repository, null))
        .collect(MoodReactionCollector.INSTANCE)
}
