// Stand-in for DanmakuFlameMaster's Poolable (not served by Maven Central): marker of objects a Pool hands out.
package master.flame.danmaku.danmaku.model.objectpool;

public interface Poolable {
}
