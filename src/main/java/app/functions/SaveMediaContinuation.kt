package app.functions

/**
 * 恢復 saveMediaToDB 的執行
 */
internal class SaveMediaContinuation(private val repository: net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository) {

    /**
     * Makes one saveMediaToDB call with an empty list and holds only the repository.
     */
    suspend operator fun invoke() {
        repository.saveMediaToDB(emptyList())
    }
}
