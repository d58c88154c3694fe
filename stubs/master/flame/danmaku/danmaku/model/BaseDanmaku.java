// Stand-in for DanmakuFlameMaster's BaseDanmaku (not served by Maven Central): one danmaku item (text, style, start time, scroll duration).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public CharSequence text;
    public int padding;
    public int priority;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public boolean isLive;
    /** Time on screen in milliseconds, from entering at the right edge to leaving at the left. */
    public long duration;
    /** Row the view draws the item in; -1 until it is first shown. */
    public int line = -1;

    private long time;

    public BaseDanmaku(int type, long duration) {
        this.type = type;
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
