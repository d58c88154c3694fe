package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

/**
 * Asks the api model for its program list flow on each call; nothing is cached here.
 */
fun programListFlowSource(repository: BookmarkRepository) = repository.apiModel.getProgramListFlow()
