/*
 * Sealed base for search response states, so its subclasses must be declared in this package and
 * module.
 */
package net.lantetix.phone.app.model.repository.repositories

@Suppress("KDocMissingDocumentation")
sealed class SearchResponseState
