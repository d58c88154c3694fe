/*
 * Builds the request tag for a video-ad call on demand: invoke picks an endpoint name from the
 * kind fixed at construction and returns whatever the model's buildReqTag yields for it.
 */
package app.api.requests;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.repository.api.AdApiModel;
import net.lantetix.phone.app.model.repository.api.BaseApiModel;

public final class AdRequestTag
implements Function0
{
    public final int kind;
    public final AdApiModel model;

    public AdRequestTag(AdApiModel adApiModel, int kind) {
        this.kind = kind;
        this.model = adApiModel;
    }

    @Override
    public final Object invoke()
    {
        BaseApiModel model = this.model;
        // Only kind 0 gives get_video_ad_info; every other value, negative ones included, falls to
        // get_video_ad.
        switch (this.kind) {
            case 0:
                return model.buildReqTag("get_video_ad_info");
            default:
                return model.buildReqTag("get_video_ad");
        }
    }
}
