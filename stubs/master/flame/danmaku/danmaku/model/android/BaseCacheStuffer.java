// Stand-in for DanmakuFlameMaster's BaseCacheStuffer (not served by Maven Central): text styling of items, with the proxy told before an item is drawn and after it is dropped.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Paint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    public abstract static class Proxy {

        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    protected Proxy mProxy;

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    /** Sets size, colour and shadow of the item on the paint. */
    public void applyPaintConfig(BaseDanmaku danmaku, Paint paint, float scaleTextSize, float strokeWidth) {
        paint.setTextSize(danmaku.textSize * scaleTextSize);
        paint.setColor(danmaku.textColor);
        paint.setShadowLayer(strokeWidth, 0f, 0f, danmaku.textShadowColor);
    }

    public void prepare(BaseDanmaku danmaku) {
        if (mProxy != null) {
            mProxy.prepareDrawing(danmaku, false);
        }
    }

    public void release(BaseDanmaku danmaku) {
        if (mProxy != null) {
            mProxy.releaseResource(danmaku);
        }
    }
}
