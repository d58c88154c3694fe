/*
 * Forwards each Boolean emitted by a flow to SavePhotosHelper.onSaveFileResult, together with the
 * key of the stored map entry.
 */
package net.lantetix.phone.helper;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SaveFileResultCollector implements FlowCollector {
    public final SavePhotosHelper helper;
    public final Map.Entry postingToCameraResultMap;

    public SaveFileResultCollector(SavePhotosHelper helper, long id, Map.Entry postingToCameraResultMap) {
        this.helper = helper;
        this.postingToCameraResultMap = postingToCameraResultMap;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Unboxing means a null emission would throw a NullPointerException.
        boolean isApiReplySuccess = (Boolean) value;
        // The entry's key is cast to String; its value is not read here.
        this.helper.onSaveFileResult((String) this.postingToCameraResultMap.getKey(), isApiReplySuccess);
        return Unit.INSTANCE;
    }
}
