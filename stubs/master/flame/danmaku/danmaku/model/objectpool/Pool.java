// Stand-in for DanmakuFlameMaster's Pool (not served by Maven Central): acquire and release of pooled objects.
package master.flame.danmaku.danmaku.model.objectpool;

public interface Pool {

    Poolable acquire();

    void release(Poolable data);
}
