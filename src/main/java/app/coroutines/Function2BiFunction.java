package app.coroutines;

import java.util.function.BiFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Adapts a Kotlin Function2 to a BiFunction whose second argument is a Throwable.
 * For any kind other than 0 the function is expected to return Unit.
 */
public final class Function2BiFunction
        implements BiFunction<Object, Object, Object>
{
    public final int kind;
    
    public final Function2<Object, Object, Object> action;
    
    public Function2BiFunction(
            final int _kind,
            final Function2<Object, Object, Object> _event)
    {
        kind = _kind;
        action = _event;
    }
    
    @Override
    public final Object apply(final Object res, final Object ex)
    {
        switch(kind)
        {
            case 0: return action.invoke(res, (Throwable)ex);
            // Other kinds cast the result to Unit, so any other return value throws
            // ClassCastException.
            default: return (Unit)action.invoke(res, (Throwable)ex);
        }
    }
}
