package app.functions

/**
 * 恢復 saveMediaToDB 的執行
 */
internal class SaveMediaContinuation(private val repository: net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository) {

    /**
     * Makes one saveMediaToDB call with a null argument and holds only the repository.
     */
    suspend operator fun invoke() {
        repository.saveMediaToDB(null)
    }
}
