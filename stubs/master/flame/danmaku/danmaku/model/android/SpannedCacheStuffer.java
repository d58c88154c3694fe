// Stand-in for DanmakuFlameMaster's SpannedCacheStuffer (not served by Maven Central): the cache stuffer for text items.
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer extends BaseCacheStuffer {
}
