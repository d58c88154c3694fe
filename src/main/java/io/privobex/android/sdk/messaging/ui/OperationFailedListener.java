/*
 * Shows a long toast with the operation_failed_log string in the output view's context whenever a
 * task it listens to fails, such as an unpin request.
 */
package io.privobex.android.sdk.messaging.ui;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public final class OperationFailedListener implements OnFailureListener {

    public final ChatroomOutputView outputView;

    public OperationFailedListener(ChatroomOutputView outputView) {
        this.outputView = outputView;
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        Toast.makeText(outputView.getContext(), R.string.operation_failed_log, Toast.LENGTH_LONG).show();
    }

}
