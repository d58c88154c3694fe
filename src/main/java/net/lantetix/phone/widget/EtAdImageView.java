/*
 * Shows an ad's images one at a time on the main-thread handler, rotating through them when there
 * are several. start posts a task from index 0, and each loaded drawable passes through showImage,
 * which displays it and calls showNextImage to post another task and a delayed rotation task.
 * stop, pause and setSource end or suspend this cycle. Three flags gate it: stopped for the
 * started state, paused for the host's lifecycle, and running for whether delivered images may be
 * shown. onMeasure sizes the view to the image's aspect ratio, minus an optional header height.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import coil.request.Disposable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.AdBean;
import net.lantetix.phone.module.imageloader.EtImageLoader;
import net.lantetix.phone.widget.interfaces.IAdPlayer;

import v5.RotateTask;

public class EtAdImageView extends AppCompatImageView implements IAdPlayer<AdBean> {

  public static final int DEFAULT_INDEX = 0;
  public final String tag = "EtAdImageView";
  /**
   * Main-looper handler, so every posted task runs on the UI thread.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * 原始廣告圖寬
   */
  public float imageWidth = 0f;
  /**
   * 原始廣告圖高
   */
  public float imageHeight = 0f;
  /**
   * Instance Id
   */
  public int instanceId;
  /**
   * 廣告資料物件
   */
  public AdBean ad;
  /**
   * 圖寬比例
   */
  public int widthRatio = 0;
  /**
   * 圖高比例
   */
  public int heightRatio = 0;
  /**
   * 播放結束
   */
  public boolean stopped = true;
  public boolean paused = true;

  /**
   * Keyed by image index; filled by the image target, which keeps the first drawable per index,
   * and emptied by stop.
   */
  public final HashMap<Integer, Drawable> drawableCache = new HashMap<>();
  public boolean running = false;
  public EtAdImageCallback adCallback = null;

  /**
   * Each showNextImage removes the previous one before posting a new one, so this field never
   * leaves two pending.
   */
  public RotateTask rotateTask;
  public Disposable pendingRequest = null;
  public EtImageLoader imageLoader;
  public int currentIndex = 0;
  public final RequestOptions requestOptions =
          new RequestOptions()
                  .diskCacheStrategy(DiskCacheStrategy.NONE)
                  .skipMemoryCache(false);
  /**
   * A single instance, so setSource can remove exactly the one that stop posted.
   */
  public final EtAdImageViewTask clearTask = new EtAdImageViewTask(this, 0);

  public EtAdImageView(Context context) {
    super(context);
    init();
  }

  public EtAdImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public EtAdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public final Drawable getCachedDrawable(int index) {
    return drawableCache.get(index);
  }

  /**
   * 顯示廣告圖片
   */
  public final void showNextImage() {
    if (ad == null) {
      return;
    }

    int total = ad.getImageUrlList().size();
    // A single image is never rescheduled and stays on screen. With three images at index 2 the
    // index becomes 3 and wraps to 0.
    if (total > 1) {
      currentIndex++;
      if (currentIndex >= total) {
        currentIndex = 0;
      }
      // While false, showImage drops delivered drawables; start is the only method in this class
      // that sets it true again.
      running = false;
      EtAdImageViewTask task = new EtAdImageViewTask(this, 1);
      handler.post(task);

      //顯示輪播圖
      handler.removeCallbacks(rotateTask);
      rotateTask = new RotateTask(this, currentIndex, 6);
      // The rotation waits the ad's image duration before firing.
      handler.postDelayed(rotateTask, ad.getImageDuration());
    }
  }

  public final void init() {
    // The hash code tags log lines so separate instances can be told apart.
    instanceId = this.hashCode();
    setBackgroundColor(Color.BLACK);
    setId(R.id.et_image_view_container);
    imageLoader = EtImageLoader.Companion.with(this);
  }

  public final void showImage(Drawable drawable, int index) {
    // Drawables that arrive after stop, or after showNextImage has cleared running, are ignored.
    if (running) {
      currentIndex = index;

      setImageDrawable(drawable);
      if (drawable instanceof Animatable) {
        ((Animatable) drawable).start();
      }

      // Schedules the following image as soon as this one is shown.
      showNextImage();
    }
  }

  @Override
  public boolean isInitialized() {
    return !stopped;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    // Exact heights get the default measure, and the scaling applies only once setSource has
    // supplied positive image dimensions.
    if (MeasureSpec.EXACTLY != heightMode) {
      if (imageWidth > 0 && imageHeight > 0) {

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int headHeight = 0;
        if (heightRatio > 0 && widthRatio > 0) {
          // Integer division: a width of 1080 with ratio 16:9 gives 1080 / 16 = 67, times 9 = 603.
          headHeight = (measureWidth / widthRatio) * heightRatio;
        }
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec) - headHeight;

        //原始圖大小計算
        float scaleX = (float) measureWidth / imageWidth;
        float scaleY = (float) measureHeight / imageHeight;

        final int width;
        final int height;

        //根據高要屬性來產生適合的圖
        if (MeasureSpec.AT_MOST == heightMode) {
          // Fits the width when the height allows it or is zero: a 1200x600 image at width 1080
          // gives scaleX 0.9 and height 540; otherwise both sides shrink by scaleY.
          if (scaleY == 0 || scaleY >= scaleX) {
            height = (int) (imageHeight * scaleX);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
          } else {
            width = (int) (imageWidth * scaleY);
            height = (int) (imageHeight * scaleY);

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
          }
        } else if (MeasureSpec.UNSPECIFIED == heightMode) {
          // With no height limit, the image scales to the full width.
          height = (int) (imageHeight * scaleX);
          heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
      }
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void pause() {
    paused = true;
    if (stopped) {
      return;
    }

    // Removing the pending rotation means no further image is scheduled until resume.
    if (rotateTask != null) {
      handler.removeCallbacks(rotateTask);
    }
  }

  @Override
  public void resume() {
    // paused starts true, so start does nothing until resume has run at least once.
    boolean prePaused = paused;
    paused = false;
    if (stopped) {
      return;
    }

    // Only a pause-to-resume change on a started view posts the task, so repeated resume calls
    // post nothing.
    if (prePaused) {
      EtAdImageViewTask task = new EtAdImageViewTask(this, 1);
      handler.post(task);
    }
  }

  /**
   * 根據比例調整尺寸
   */
  public void setHeaderDimensionRatio(ConstraintLayout.LayoutParams layoutParams) {
    // Expects a form like "H,16:9": the text between the comma and the colon gives widthRatio 16,
    // and the text after the colon gives heightRatio 9. Without a comma widthRatio is 0, so
    // onMeasure skips the header height.
    if (layoutParams != null && !TextUtils.isEmpty(layoutParams.dimensionRatio)) {
      String dimensionRatio = layoutParams.dimensionRatio;
      int index;
      int indexStart = dimensionRatio.indexOf(",");
      int indexEnd = dimensionRatio.indexOf(":");
      int resWidth = 0;
      if (indexStart != -1 && indexEnd != -1) {
        try {
          resWidth = Integer.valueOf(dimensionRatio.substring(indexStart + 1, indexEnd));
        } catch (IndexOutOfBoundsException ignore) {
        }
      }
      widthRatio = resWidth;
      int resHeight = 0;
      index = dimensionRatio.indexOf(":");
      indexEnd = dimensionRatio.length();
      if (index != -1 && indexEnd != -1) {
        try {
          resHeight = Integer.valueOf(dimensionRatio.substring(index + 1, indexEnd));
        } catch (IndexOutOfBoundsException ignore) {
        }
      }
      heightRatio = resHeight;
    }
  }

  @Override
  public void setSource(AdBean ad) {
    if (!stopped) {
      stop();
    }

    // stop has just posted clearTask, and removing it here keeps a source switch from leaving that
    // delayed task pending.
    handler.removeCallbacks(clearTask);

    this.ad = ad;
    if (this.ad != null) {
      // Kept for onMeasure's aspect-ratio sizing.
      imageWidth = this.ad.getImageWidth();
      imageHeight = this.ad.getImageHeight();
      this.ad.getLastModifyTime();
    }
  }

  @Override
  public void start() {

    // Needs a prior resume, a stopped state and an ad; a start while already running is ignored.
    if (paused) {
      return;
    }
    if (!stopped) {
      return;
    }

    if (ad == null) {
      EtLog.e(tag, "[start] no ad source..., ", instanceId);
      return;
    }

    // The flags are set before the context and image-count checks, so with an empty image list the
    // view counts as started and later start calls return until stop.
    stopped = false;
    running = true;

    if (getContext() == null) {
      return;
    }

    int total = ad.getImageUrlList().size();
    if (total == 0) {
      EtLog.e(tag, "[start] no available ad image file..., ", instanceId);
      return;
    }

    currentIndex = DEFAULT_INDEX;
    EtAdImageViewTask task = new EtAdImageViewTask(this, 1);
    handler.post(task);
  }

  @Override
  public void stop() {
    if (stopped) {
      return;
    }
    stopped = true;
    running = false;

    // running is already false, so showImage drops any drawable still in flight.
    handler.postDelayed(clearTask, 200);

    // The view drops its drawable before the cache is cleared. The cached bitmaps belong to the
    // image loader, which may hand them out again, so they are not recycled here.
    setImageDrawable(null);

    drawableCache.clear();
  }
}
