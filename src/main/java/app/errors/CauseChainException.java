/*
 * Runtime exception whose message is always a fixed header for a composite exception's cause
 * chain.
 */
package app.errors;

public final class CauseChainException extends
        RuntimeException
{
    private static final long serialVersionUID = 3875212506787802066L;

    @Override
    public final String getMessage()
    {
        return "Chain of Causes for CompositeException In Order Received =>";
    }
}
