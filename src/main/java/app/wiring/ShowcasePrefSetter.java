/*
 * Kotlin one-argument function that stores a Boolean into the showcase preferences; kind picks the
 * setter: 0 the news list gesture, 1 the news content gesture, 2 the player gesture, and any other
 * value the push channel flag.
 */
package app.wiring;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.module.common.interfaces.IEtBasePreference;

/** Writes a Boolean value into one of the showcase preference flags, chosen by kind. */
public final class ShowcasePrefSetter
        implements Function1
{
    public final int kind ;
    
    public final IEtBasePreference.IShowcasePref prefs;
    
    public ShowcasePrefSetter(
            final IEtBasePreference.IShowcasePref _kotlin_fun,
            final int _kind)
    { kind = _kind; prefs = _kotlin_fun; }

    /**
     * The argument is cast to Boolean, so any other type fails with ClassCastException before a
     * preference is written.
     */
    @Override public final Object invoke(final Object val)
    {
        switch(kind)
        {
            case 0: {
            prefs.setNewsListGesture((Boolean)val);
            return Unit.INSTANCE;
            }
            
            case 1: {
            prefs.setNewsContentGesture((Boolean)val);
            return Unit.INSTANCE;
            }
            
            case 2: {
            prefs.setPlayerGesture((Boolean)val);
            return Unit.INSTANCE;
            }
            
            default: {
            prefs.setPushChannel((Boolean)val);
            return Unit.INSTANCE;
        }
        }
    }
}
