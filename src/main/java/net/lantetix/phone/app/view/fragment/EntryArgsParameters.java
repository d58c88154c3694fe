/*
 * Builds the Koin parameters for a comment screen from its entry arguments, with mode naming the
 * EntryArgs subtype that was passed. Mode 0 expects Video and supplies its content list entry and
 * video referrer. Any other mode expects News and supplies its comment target and default
 * reactions.
 */
package net.lantetix.phone.app.view.fragment;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

public final class EntryArgsParameters
implements Function0<ParametersHolder> {
    public final int mode;
    public final EtCommentFragment.EntryArgs entryArgs;

    public EntryArgsParameters(EtCommentFragment.EntryArgs entryArgs, int mode) {
        this.mode = mode;
        this.entryArgs = entryArgs;
    }

    @Override
    public final ParametersHolder invoke() {
        ParametersHolder holder;
        switch (this.mode) {
            default: {
                // A mode that does not match the actual subtype fails here with
                // ClassCastException.
                EtCommentFragment.EntryArgs.News news = (EtCommentFragment.EntryArgs.News)this.entryArgs;
                holder = ParametersHolderKt.parametersOf(news.getCommentTarget(), news.getDefaultReactions());
                break;
            }
            case 0: {
                EtCommentFragment.EntryArgs.Video video = (EtCommentFragment.EntryArgs.Video)this.entryArgs;
                holder = ParametersHolderKt.parametersOf(video.getVideoContentListEntry(), video.getGa4VideoReferrer());
            }
        }
        return holder;
    }
}
