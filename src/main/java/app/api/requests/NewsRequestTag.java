/*
 * Lazily builds a news request tag, choosing between three endpoint names by the kind fixed at
 * construction and delegating tag building to the model.
 */
package app.api.requests;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.BaseApiModel;
import net.lantetix.phone.app.model.repository.api.NewsApiModel;

public final class NewsRequestTag
implements Function0
{
    public final int kind;
    public final NewsApiModel model;

    public NewsRequestTag(NewsApiModel newsApiModel, int kind) {
        this.kind = kind;
        this.model = newsApiModel;
    }

    @Override
    public final Object invoke()
    {
        BaseApiModel model = this.model;
        // Kind 0 gives get_blinkfeed_news and kind 1 gives news_focus_sub_channel; all other kinds
        // give news_focus_plugins.
        switch (this.kind) {
            case 0:
            {
                return model.buildReqTag("get_blinkfeed_news");
            }
            case 1:
            {
                return model.buildReqTag("news_focus_sub_channel");
            }
            default:
            {
                return model.buildReqTag("news_focus_plugins");
            }
        }
    }
}
