/*
 * Wraps a request body sink, counting bytes written and enforcing expectedLength unless it is -1.
 * Write, flush and close forward to the delegate, and any IOException from them is first passed to
 * the Exchange through completeWithError, which rethrows whatever the exchange returns.
 */
package velnovia

import java.io.IOException
import java.net.ProtocolException

import okhttp3.internal.connection.Exchange

import okio.Buffer
import okio.ForwardingSink
import okio.Sink

/**
 * 計算寫入的位元組數，並在完成或出錯時通知[Exchange]的Sink
 *
 */
internal class CountingExchangeSink(
        private val exchange: Exchange,
        delegate: Sink,
        private val expectedLength: Long) : ForwardingSink(delegate) {

    /**
     * Set by completeWithError so that the exchange is told of completion at most once.
     */
    private var bodyCompleted: Boolean = false
    private var totalBytes: Long = 0
    private var closed: Boolean = false

    fun <E : IOException?> completeWithError(e: E): E {
        if (bodyCompleted) return e
        bodyCompleted = true
        return exchange.bodyComplete(totalBytes, false, true, e)
    }

    override fun close() {
        if (closed) return
        closed = true
        // For example, closing after 10 of 20 expected bytes throws here, before the delegate is
        // closed.
        if (expectedLength != -1L && totalBytes != expectedLength) {
            throw ProtocolException("unexpected end of stream")
        }
        try {
            super.close()
            completeWithError(null)
        } catch (e: IOException) {
            throw completeWithError(e)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            throw completeWithError(e)
        }
    }

    override fun write(
            source: Buffer,
            byteCount: Long) {
        check(!closed) { "closed" }
        // Rejects a write that would overshoot, such as 10 bytes after 95 against 100 expected.
        if (expectedLength != -1L && totalBytes + byteCount > expectedLength) {
            throw ProtocolException(
                    "expected $expectedLength bytes but received ${totalBytes + byteCount}")
        }

        try {
            super.write(source, byteCount)
            // Bytes are counted only after the delegate accepts them, so a failed write adds
            // nothing.
            totalBytes += byteCount
        } catch (e: IOException) {
            throw completeWithError(e)
        }
    }
}
