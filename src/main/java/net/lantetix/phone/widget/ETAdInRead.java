/*
 * Combines a video ad view and an image ad view in one layout and drives them as one player.
 * onBindData shows each child only when the ad allows that medium, and it stops and clears the
 * other one. Lifecycle calls fan out to both children, while the duration, style and hit settings
 * go only to the video. The whole counts as initialized only when both children report
 * initialized.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.AdBean;
import net.lantetix.phone.widget.interfaces.IAdDurationCallback;
import net.lantetix.phone.widget.interfaces.IPlayer;

public class ETAdInRead extends RelativeLayout implements IPlayer {

  public EtAdImageView imageView;
  public EtAdVideoView videoView;

  public ETAdInRead(Context context) {
    super(context);
    init(context);
  }

  public ETAdInRead(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public ETAdInRead(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public final void init(Context context) {
    videoView = new EtAdVideoView(context);
    ConstraintLayout.LayoutParams videoParams = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
    if (videoParams == null) {
      videoParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
    addView(videoView, videoParams);
    imageView = new EtAdImageView(context);
    LayoutParams params = (LayoutParams) imageView.getLayoutParams();
    if (params == null) {
      params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.BELOW, R.id.et_video_view_container);  //避免image和video互相覆蓋
    }
    addView(imageView, params);
  }

  @Override
  public boolean isInitialized() {
    // Either child being stopped makes this false, which resume uses to decide whether to start.
    return imageView.isInitialized() && videoView.isInitialized();
  }

  public boolean isVideoShowing(){ return videoView.getVisibility()==VISIBLE; }

  public void onBindData(AdBean adData) {
    //video
    if(adData.canShowVideo()){
      videoView.setVisibility(VISIBLE);
      videoView.setSource(adData);
    } else {
      videoView.setVisibility(GONE);
      videoView.stop();
      videoView.setSource(null);
    }

    //image
    if(adData.canShowImage()){
      imageView.setVisibility(VISIBLE);
      imageView.setSource(adData);
    } else {
      // With a null source, a later start on the image view logs an error and returns without
      // showing anything.
      imageView.setVisibility(GONE);
      imageView.stop();
      imageView.setSource(null);
    }
  }

  @Override
  public void pause() {
    imageView.pause();
    imageView.stop();

    videoView.pause();
  }

  @Override
  public void resume() {
    imageView.resume();
    // After pause the image view is stopped, so its resume returns early and this start restarts
    // rotation at index 0; for example, pausing on the third image and resuming shows the first
    // one again.
    if(!imageView.isInitialized()){
      imageView.start();
    }

    videoView.resume();
    // The video is started only if it also reports not initialized; if it was merely paused,
    // resume alone continues it.
    if(!videoView.isInitialized()){
      videoView.start();
    }
  }

  /**
   * Duration, style and hit settings are forwarded only to the video view; the image view has no
   * counterpart.
   */
  public void setAdDurationCallback(IAdDurationCallback adDurationCallback) {
    videoView.setAdDurationCallback(adDurationCallback);
  }

  public void setCleanStyle(boolean isZeitAd){
    videoView.setCleanStyle(isZeitAd);
  }

  public void setHitAfterDuration(long currentPercent, int totalSec) {
    videoView.setHitAfterDuration(currentPercent, totalSec);
  }

  @Override
  public void start() {
    imageView.start();
    videoView.start();
  }

  @Override
  public void stop() {
    imageView.stop();
    videoView.stop();
  }

}
