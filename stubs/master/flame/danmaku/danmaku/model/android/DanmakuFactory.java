// Stand-in for DanmakuFlameMaster's DanmakuFactory (not served by Maven Central): makes danmaku items whose scroll time follows the context's speed factor.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    /** Time a scrolling item takes to cross the screen at speed factor 1. */
    public static final long DEFAULT_DURATION = 3800L;

    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        float factor = context != null && context.scrollSpeedFactor > 0f ? context.scrollSpeedFactor : 1f;
        return new BaseDanmaku(type, (long) (DEFAULT_DURATION * factor));
    }
}
