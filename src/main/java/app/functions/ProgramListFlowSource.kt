package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository

/**
 * Reads the api model's programListFlow on each call; nothing is cached here.
 */
fun programListFlowSource(repository: BookmarkRepository) = repository.apiModel.programListFlow
