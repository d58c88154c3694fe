package autoaudio

/**
 * Load state of the auto audio repository.
 */
enum class RepositoryState {
    CREATED,
    INITIALIZED,
    ERROR
}
