package net.lantetix.module.player.ui

/**
 * Callers pass a fraction, and each implementer scales it to its own range.
 */
interface IProgressListener {

    /**
     * 進度改變
     * @param percentValue 在 0 到 1 之間
     */
    fun onChanged(percentValue: Float)
}
