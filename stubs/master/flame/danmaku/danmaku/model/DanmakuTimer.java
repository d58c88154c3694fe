// Stand-in for DanmakuFlameMaster's DanmakuTimer (not served by Maven Central): the danmaku clock handed to DrawHandler.Callback.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    public long currMillisecond;

    public long update(long curr) {
        long elapsed = curr - currMillisecond;
        currMillisecond = curr;
        return elapsed;
    }
}
