/*
 * Turns a list into a news list bean built from one plugin response Data and Item; the kind
 * chooses the builder: 0 coverage, 1 real time, 2 short, and any other value live short. The
 * two-argument constructor fixes kind 1, while the three-argument one, which takes Item before
 * Data, accepts any kind.
 */
package news;

import java.util.List;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.responsevo.NewsPluginsRespVo;
import net.lantetix.phone.app.model.data.responsevo.NewsPluginsRespVoKt;

public final class NewsPluginsMapper implements Function1 {
    public final int kind;
    public final NewsPluginsRespVo.Data data;
    public final NewsPluginsRespVo.Item item;

    public NewsPluginsMapper(NewsPluginsRespVo.Data data, NewsPluginsRespVo.Item item) {
        this.kind = 1;
        this.data = data;
        this.item = item;
    }

    public NewsPluginsMapper(NewsPluginsRespVo.Item item, NewsPluginsRespVo.Data data, int i) {
        this.kind = i;
        this.item = item;
        this.data = data;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        NewsPluginsRespVo.Item item2 = this.item;
        NewsPluginsRespVo.Data data2 = this.data;
        // The argument is cast to List before the switch, so a non-List input throws
        // ClassCastException whatever the kind.
        List list = (List) obj;
        switch (i) {
            case 0:
                return NewsPluginsRespVoKt.createCoverageListBean(data2, item2, list);
            case 1:
                return NewsPluginsRespVoKt.createRealTimeListBean(data2, item2, list);
            case 2:
                return NewsPluginsRespVoKt.createShortListBean(data2, item2, list);
            default:
                return NewsPluginsRespVoKt.createLiveShortListBean(data2, item2, list);
        }
    }
}
