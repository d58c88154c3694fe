// Stand-in for DanmakuFlameMaster's DanmakuContext (not served by Maven Central): the display settings the danmaku view reads.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public boolean duplicateMergingEnabled;
    public int danmakuStyle;
    public float danmakuStyleWidth;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public int maximumVisibleSizeInScreen;
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    public final Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    public BaseCacheStuffer cacheStuffer;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        danmakuStyleWidth = values.length > 0 ? values[0] : 0f;
        return this;
    }

    /** A larger factor makes items scroll more slowly. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** Rows per danmaku type; a missing or non-positive value means as many rows as fit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines.clear();
        if (lines != null) maximumLines.putAll(lines);
        return this;
    }

    /** 0 means no limit. */
    public DanmakuContext setMaximumVisibleSizeInScreen(int size) {
        maximumVisibleSizeInScreen = size;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> enabledTypes) {
        preventOverlapping.clear();
        if (enabledTypes != null) preventOverlapping.putAll(enabledTypes);
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        if (stuffer != null) stuffer.setProxy(proxy);
        return this;
    }
}
