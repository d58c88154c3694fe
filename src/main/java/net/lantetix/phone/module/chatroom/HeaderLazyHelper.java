package net.lantetix.phone.module.chatroom;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

import net.lantetix.module.utils.utils.EtLog;

/**
 * A chatroom manager that fails to initialize is reported to the wrapper's connect callback as an
 * error.
 */
public final class HeaderLazyHelper implements OnFailureListener {
    public final ChatroomNonUiWrapper wrapper;

    public HeaderLazyHelper(ChatroomNonUiWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        EtLog.e(wrapper.TAG, "[initialize] ", e);
        wrapper.notifyResult(ChatroomConstants.CONNECT_RESULT.ERROR);
    }
}
