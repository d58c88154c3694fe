/*
 * OkHttp task that writes the WebSocket's queued frames, one frame per run.
 */
package app.websocket;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.ws.RealWebSocket;

public final class FrameWriterTask extends Task {
    public final RealWebSocket webSocket;

    public FrameWriterTask(RealWebSocket webSocket) {
        super(webSocket.m + " writer", false, 2, null);
        this.webSocket = webSocket;
    }

    @Override
    public final long runOnce() {
        long result;
        try {
            // Returning 0 asks the runner to run the task again at once after a frame was written;
            // -1 stops it when nothing was written or the write failed.
            if (this.webSocket.writeOneFrame$okhttp()) {
                result = 0L;
                return result;
            }
        } catch (IOException exception) {
            // An IOException fails the whole socket before the task stops.
            this.webSocket.failWebSocket(exception, null);
        }

        result = -1L;
        return result;
    }
}
