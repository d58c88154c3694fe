// Stand-in for DanmakuFlameMaster's BaseDanmakuParser (not served by Maven Central): gives the items the view starts with.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {

    protected abstract Danmakus parse();

    public Danmakus getDanmakus() {
        Danmakus danmakus = parse();
        return danmakus != null ? danmakus : new Danmakus();
    }
}
