/*
 * Kotlin no-argument function that returns Koin parameters holding the application's tag field.
 * Kind is stored, but every branch builds the same single-value holder, reading tag at call time
 * so later changes to it are seen.
 */
package app.wiring;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.EtApplication;

import org.koin.core.parameter.ParametersHolderKt;

/** Builds Koin parameters from a value held by the application; every kind does the same. */
public final class ParametersProvider
        implements Function0
{
    public final int kind;
    /**
     * Must be non-null, since every branch of invoke dereferences it.
     */
    public final EtApplication app;
    
    public ParametersProvider(
            final EtApplication eta,
            final int _kind)
    { app = eta; kind = _kind; }
    
    @Override
    public final Object invoke()
    {
        final EtApplication eta = app;
        switch(kind)
        {
            case 0: {
            return ParametersHolderKt.parametersOf(eta.tag);
            }
            case 1: {
            return ParametersHolderKt.parametersOf(eta.tag);
            }
            default: {
            return ParametersHolderKt.parametersOf(eta.tag);
        }}
    }
}
