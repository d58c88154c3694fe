/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, with kind fixed at construction
 * choosing the path for each value. Kinds 0 through 25 pass the value unchanged to handler; some
 * of them first read a static field of a repository, fragment or application class, which does not
 * alter the value. Kinds 26 to 28 and every other value hand both the value and handler to static
 * BookmarkViewModel methods, so on those paths handler is called, if at all, by those methods.
 */
package app.wiring;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.EtApplication;
import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository;
import net.lantetix.phone.app.model.repository.repositories.impl.FansNewsRepository;
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsDbRepository;
import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository;
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository;
import net.lantetix.phone.app.view.fragment.web.WebViewFragmentBase;
import net.lantetix.phone.app.view.viewmodel.impl.BookmarkViewModel;

/** Rx Consumer that forwards each value to a Kotlin function;
 * kinds 26 and above go through BookmarkViewModel helpers.
 */
public final class ConsumerDispatch
        implements Consumer
{
    /**
     * Any int is accepted; values above 28 and negative ones both fall to the default branch.
     */
    public final int kind ;
    
    public final Function1 handler;
    
    public ConsumerDispatch(
            final Function1 _kotlin_fun,
            final int _kind)
    { kind = _kind; handler = _kotlin_fun; }
    
    @Override
    public final void accept(final Object obj)
    {
        switch(kind)
        {
            case 0:
            {
                EtApplication.Companion companion = EtApplication.Companion;
                // The handler's return value is discarded, as accept returns nothing; an exception
                // thrown by the handler propagates to the Rx caller.
                handler.invoke(obj);
                return;
            }
            case 1:
            {
                // Reading ChannelRepository.$stable does not affect the call below; kinds 1 and 2
                // behave the same.
                int stable = ChannelRepository.$stable;
                handler.invoke(obj);
                return;
            }
            case 2:
            {
                int stable = ChannelRepository.$stable;
                handler.invoke(obj);
                return;
            }
            case 3:
            {
                // Kind 3 and the other plain kinds, 6 to 13, 16 and 21 to 23, call handler with
                // nothing before it.
                handler.invoke(obj);
                return;
            }
            case 4:
            {
                int stable = FansNewsRepository.$stable;
                handler.invoke(obj);
                return;
            }
            case 5:
            {
                int stable = FansNewsRepository.$stable;
                handler.invoke(obj);
                return;
            }
            case 6:
            {
                handler.invoke(obj);
                return;
            }
            case 7:
            {
                handler.invoke(obj);
                return;
            }
            case 8:
            {
                handler.invoke(obj);
                return;
            }
            case 9:
            {
                handler.invoke(obj);
                return;
            }
            case 10:
            {
                handler.invoke(obj);
                return;
            }
            case 11:
            {
                handler.invoke(obj);
                return;
            }
            case 12:
            {
                handler.invoke(obj);
                return;
            }
            case 13:
            {
                handler.invoke(obj);
                return;
            }
            case 14:
            {
                int stable = RecNewsDbRepository.$stable;
                handler.invoke(obj);
                return;
            }
            case 15:
            {
                int stable = RecNewsDbRepository.$stable;
                handler.invoke(obj);
                return;
            }
            case 16:
            {
                handler.invoke(obj);
                return;
            }
            case 17:
            {
                int stable = SingleChannelRepository.$stable;
                handler.invoke(obj);
                return;
            }
            case 18:
            {
                int stable = SingleChannelRepository.$stable;
                handler.invoke(obj);
                return;
            }
            case 19:
            {
                // Referring to the companion instance initializes TarotRepository if it has not
                // been already; the value still reaches handler as is.
                TarotRepository.Companion companion = TarotRepository.Companion;
                handler.invoke(obj);
                return;
            }
            case 20:
            {
                TarotRepository.Companion companion = TarotRepository.Companion;
                handler.invoke(obj);
                return;
            }
            case 21:
            {
                handler.invoke(obj);
                return;
            }
            case 22:
            {
                handler.invoke(obj);
                return;
            }
            case 23:
            {
                handler.invoke(obj);
                return;
            }
            case 24:
            {
                int stable = WebViewFragmentBase.$stable;
                handler.invoke(obj);
                return;
            }
            case 25:
            {
                int stable = WebViewFragmentBase.$stable;
                handler.invoke(obj);
                return;
            }
            case 26:
            {
                // From here on the value is not given to handler directly; the BookmarkViewModel
                // helper receives both.
                BookmarkViewModel.invokeDeleteAction(obj, handler);
                return;
            }
            case 27:
            {
                BookmarkViewModel.invokeDeleteCallback(obj, handler);
                return;
            }
            case 28:
            {
                // Kinds 26, 27 and 28 each map to a different helper, so changing a kind value
                // changes which BookmarkViewModel path runs.
                BookmarkViewModel.invokeLoadingCallback(obj, handler);
                return;
            }
            // Covers 29 and any other kind outside 0 to 28, including negatives.
            default:
            {
                BookmarkViewModel.invokeRemoteSyncCallback(obj, handler);
            }
        }
    }
}
