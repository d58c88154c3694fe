/*
 * Supplies Koin with a fresh ParametersHolder on each invoke, holding one value taken from the
 * wrapper it was built with.
 */
package helpers;

import net.lantetix.phone.module.chatroom.ChatroomNonUiWrapper;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

import kotlin.jvm.functions.Function0;

/**
 * Koin parameters of the wrapper's member API model: the wrapper's log tag.
 */
public final class MemberXParametersFactory implements Function0<ParametersHolder> {
    private final ChatroomNonUiWrapper wrapper;

    public MemberXParametersFactory(ChatroomNonUiWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public ParametersHolder invoke() {
        // TAG is read every time invoke runs, not when the factory is created.
        return ParametersHolderKt.parametersOf(wrapper.TAG);
    }
}
