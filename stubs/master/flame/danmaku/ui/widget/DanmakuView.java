// Stand-in for DanmakuFlameMaster's DanmakuView (not served by Maven Central): a View that draws the items it is given, each scrolling from the right edge to the left from its start time on.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    /** Items not yet scrolled off the screen, in the order they were added. */
    private final List<BaseDanmaku> items = new ArrayList<>();

    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    /** Uptime at which the danmaku clock read 0. */
    private long baseTime;
    private long pausedTime;
    private int nextLine;

    public DanmakuView(Context context) {
        this(context, null, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Takes the parser's items and the settings; the callback hears prepared() on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config != null ? config : DanmakuContext.create();
        Danmakus danmakus = parser != null ? parser.getDanmakus() : new Danmakus();
        synchronized (items) {
            items.addAll(danmakus.getItems());
        }
        mainHandler.post(() -> {
            prepared = true;
            if (callback != null) callback.prepared();
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        start(0L);
    }

    /** Starts (or restarts) the clock at the given position. */
    public void start(long position) {
        started = true;
        paused = false;
        baseTime = SystemClock.uptimeMillis() - position;
        invalidate();
    }

    public void stop() {
        started = false;
        paused = false;
        clearItems(null);
        invalidate();
    }

    public void release() {
        stop();
        mainHandler.removeCallbacksAndMessages(null);
        prepared = false;
    }

    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedTime = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (started && paused) {
            baseTime += SystemClock.uptimeMillis() - pausedTime;
            paused = false;
            invalidate();
        }
    }

    /** True while the clock is not running (before start, after stop, and while paused). */
    public boolean isPaused() {
        return !started || paused;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    /** Position of the danmaku clock in milliseconds. */
    public long getCurrentTime() {
        if (!started) return 0L;
        return (paused ? pausedTime : SystemClock.uptimeMillis()) - baseTime;
    }

    /** May be called from any thread. */
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) return;
        synchronized (items) {
            items.add(item);
        }
        postInvalidate();
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        clearItems(null);
        postInvalidate();
    }

    public void removeAllLiveDanmakus() {
        clearItems(Boolean.TRUE);
        postInvalidate();
    }

    /** The items on screen now: started and not yet scrolled off. */
    public Danmakus getCurrentVisibleDanmakus() {
        Danmakus visible = new Danmakus();
        long now = getCurrentTime();
        synchronized (items) {
            for (BaseDanmaku item : items) {
                if (started && item.getTime() <= now && now - item.getTime() < item.duration) {
                    visible.addItem(item);
                }
            }
        }
        return visible;
    }

    private void clearItems(Boolean liveOnly) {
        synchronized (items) {
            Iterator<BaseDanmaku> it = items.iterator();
            while (it.hasNext()) {
                BaseDanmaku item = it.next();
                if (liveOnly == null || item.isLive) {
                    it.remove();
                    if (config != null && config.cacheStuffer != null) config.cacheStuffer.release(item);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || config == null) return;
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) callback.updateTimer(timer);
        int width = getWidth();
        boolean waiting = false;
        List<BaseDanmaku> shown = new ArrayList<>();
        List<BaseDanmaku> finished = new ArrayList<>();
        synchronized (items) {
            int drawn = 0;
            for (BaseDanmaku item : items) {
                long elapsed = now - item.getTime();
                if (elapsed < 0) {
                    waiting = true;
                    continue;
                }
                if (elapsed >= item.duration) {
                    finished.add(item);
                    continue;
                }
                if (config.maximumVisibleSizeInScreen > 0 && drawn >= config.maximumVisibleSizeInScreen) {
                    waiting = true;
                    continue;
                }
                if (config.cacheStuffer != null) config.cacheStuffer.applyPaintConfig(item, paint, config.scaleTextSize, config.danmakuStyleWidth);
                else paint.setTextSize(item.textSize * config.scaleTextSize);
                float lineHeight = paint.getFontSpacing() + 2 * item.padding;
                if (item.line < 0) {
                    item.line = nextLine(item.type, lineHeight);
                    shown.add(item);
                    if (config.cacheStuffer != null) config.cacheStuffer.prepare(item);
                }
                String text = String.valueOf(item.text);
                float itemWidth = paint.measureText(text) + 2 * item.padding;
                // Moves linearly from the right edge (elapsed 0) until fully past the left edge.
                float x = width - (width + itemWidth) * elapsed / (float) item.duration;
                float y = getPaddingTop() + item.line * lineHeight + item.padding - paint.ascent();
                canvas.drawText(text, x + item.padding, y, paint);
                drawn++;
            }
            items.removeAll(finished);
        }
        for (BaseDanmaku item : finished) {
            if (config.cacheStuffer != null) config.cacheStuffer.release(item);
        }
        if (callback != null) {
            for (BaseDanmaku item : shown) callback.danmakuShown(item);
        }
        boolean moving;
        synchronized (items) {
            moving = !items.isEmpty();
        }
        if (moving && !paused) {
            postInvalidateOnAnimation();
        } else if (!waiting && callback != null) {
            callback.drawingFinished();
        }
    }

    /** Rows are used in turn, up to the type's maximum or as many as fit the height. */
    private int nextLine(int type, float lineHeight) {
        int fit = Math.max(1, (int) ((getHeight() - getPaddingTop() - getPaddingBottom()) / Math.max(1f, lineHeight)));
        Integer max = config.maximumLines.get(type);
        int lines = max != null && max > 0 ? Math.min(max, fit) : fit;
        int line = nextLine % lines;
        nextLine = line + 1;
        return line;
    }
}
