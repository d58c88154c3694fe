/*
 * Reads a Compose State and returns a value derived from it, chosen by kind.
 */
package app.video.compose;

import androidx.compose.runtime.State;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateReadLambda<T> implements Function0<T> {

    public final int kind;
    public final State<?> state;

    public StateReadLambda(int kind, State<?> state) {
        this.kind = kind;
        this.state = state;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T invoke() {
        // Kinds 0 and 1 call the Function0 held in the state and return Unit; kinds 3 and 4 return
        // the size of a held List; kind 2 and any other kind unbox a Boolean. The state is read
        // afresh on each call, and because T is unchecked, a mismatch fails only where the caller
        // uses the result.
        switch (kind) {
            case 0:
            case 1:
                ((Function0<?>) state.getValue()).invoke();
                return (T) Unit.INSTANCE;
            case 2:
                return (T) Boolean.valueOf(((Boolean) state.getValue()).booleanValue());
            case 3: {
                return (T) Integer.valueOf(((List<?>) state.getValue()).size());
            }
            case 4: {
                return (T) Integer.valueOf(((List<?>) state.getValue()).size());
            }
            default:
                return (T) Boolean.valueOf(((Boolean) state.getValue()).booleanValue());
        }
    }
}
