/*
 * Turns gesture events into quick adjustments of brightness, volume or playback progress, shown
 * through an indicator image and a progress bar. onGestureEvent routes edge swipes to handleSwipe,
 * which picks a mode by which side of centerX the touch started on and maps the swipe distance
 * onto a 0..1 progress. Center swipes pass their raw distance straight to settingListener.
 * applySettingMode changes settingMode, seeding the bar from the current brightness or volume and
 * notifying the listener. A mode other than None is entered only from None, so a click or a finish
 * that is not an up action must reset to None before another mode can start.
 */
package net.lantetix.module.player.ui

import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.view.WindowManager
import android.widget.ImageView
import net.lantetix.module.player.R
import net.lantetix.module.player.helper.EtAudioManagerHelper
import net.lantetix.module.player.helper.EtGestureEventDispatcher
import net.lantetix.module.player.tracker.GaEvent
import net.lantetix.module.player.tracker.IGaTracker
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.module.utils.helper.EtWindowHelper
import net.lantetix.module.utils.utils.EtUnitUtils
import timber.log.Timber
import player.callbacks.ProgressControlView

class SettingStateController(
	val context: Context,
	val swipeSettings: EtQuickSettingView.SwipeSettings,
	val indicatorView: ImageView,
	val progressBar: ProgressControlView
) {

	var settingMode: EtQuickSettingView.SettingMode = EtQuickSettingView.SettingMode.None
	var settingListener: EtQuickSettingView.ISettingListener? = null
	var gaTracker: IGaTracker? = null
	val rect = RectF()
	/**
	 * The swipe length, in pixels, that covers the full 0..1 range: 2.5 cm at the screen's
	 * vertical density.
	 */
	val swipeUnitPx = EtUnitUtils.cm2px(2.5f, context.resources.displayMetrics.ydpi)
	val audioManagerHelper = EtAudioManagerHelper(context)
	var windowHelper: EtWindowHelper? = null

	init {
		// The progress bar reports its changes back to this controller through the listener.
		progressBar.progressListener = SettingProgressListener(this)
		if (context is Activity) {
			// Without an Activity, windowHelper stays null and Brightness mode can never be
			// entered.
			windowHelper = EtWindowHelper(context.window)
		}
	}

	fun onGestureEvent(event: EtGestureEventDispatcher.GestureEvent) {
		when (event) {
			is EtGestureEventDispatcher.GestureEvent.Idle -> {
				// no-op
			}
			is EtGestureEventDispatcher.GestureEvent.Down -> {
				// no-op
			}
			is EtGestureEventDispatcher.GestureEvent.Click -> {
				applySettingMode(EtQuickSettingView.SettingMode.None)
			}
			is EtGestureEventDispatcher.GestureEvent.TopSwipe -> {
				handleSwipe(
					event.downX, event.downY, event.distance, swipeSettings.leftOfVertical, swipeSettings.rightOfVertical
				)
			}
			is EtGestureEventDispatcher.GestureEvent.BottomSwipe -> {
				handleSwipe(
					event.downX, event.downY, event.distance, swipeSettings.leftOfVertical, swipeSettings.rightOfVertical
				)
			}
			is EtGestureEventDispatcher.GestureEvent.LeftSwipe -> {
				handleSwipe(
					event.downX, event.downY, event.distance, swipeSettings.leftOfHorizontal, swipeSettings.rightOfHorizontal
				)
			}
			is EtGestureEventDispatcher.GestureEvent.RightSwipe -> {
				handleSwipe(
					event.downX, event.downY, event.distance, swipeSettings.leftOfHorizontal, swipeSettings.rightOfHorizontal
				)
			}
			is EtGestureEventDispatcher.GestureEvent.CenterSwipe -> {
				val x = event.downX
				val progressDelta = event.distance
				val settingModeOfLeft = swipeSettings.leftOfCenter
				val settingModeOfRight = swipeSettings.rightOfCenter

				if (settingMode == EtQuickSettingView.SettingMode.None) {
					if (x < centerX) {
						applySettingMode(settingModeOfLeft)
					} else {
						applySettingMode(settingModeOfRight)
					}
				}
				// The listener gets a Progress carrying the raw distance on every center swipe,
				// whatever mode applySettingMode settled on.
				settingListener?.onSettingChanged(EtQuickSettingView.SettingMode.Progress(progressDelta))
			}
			is EtGestureEventDispatcher.GestureEvent.Finish -> {
				// A finish caused by an up action keeps the current mode.
				if (!event.isUpAction) {
					applySettingMode(EtQuickSettingView.SettingMode.None)
				}
			}
		}
	}

	var centerX = 0f
	fun handleSwipe(x: Float,
	                y: Float,
	                progressDelta: Float,
	                settingModeOfLeft: EtQuickSettingView.SettingMode,
	                settingModeOfRight: EtQuickSettingView.SettingMode) {
		// Swipes whose down point lies outside the vertical span of rect are ignored.
		if (rect.top > y || rect.bottom < y) {
			return
		}

		if (settingMode == EtQuickSettingView.SettingMode.None) {
			if (x < centerX) {
				applySettingMode(settingModeOfLeft)
			} else {
				applySettingMode(settingModeOfRight)
			}
		}

		// Checked again because applySettingMode may refuse the mode, for example when volume
		// cannot be read.
		if (settingMode == EtQuickSettingView.SettingMode.None) {
			return
		}
		// Adds the distance to the value captured at mode entry, so the swipe is relative to where
		// it started. With scale 0.4, swipeUnitPx 300 and distance 60: 120 + 60 = 180 gives 0.6.
		val progressInPixel = progressBar.scale * swipeUnitPx + progressDelta
		val progress: Float = when {
			progressInPixel >= swipeUnitPx -> 1.0f
			progressInPixel <= 0.0f -> 0.0f
			else -> progressInPixel / swipeUnitPx
		}

		progressBar.progress = progress
		// Indicator drawable levels run from 0 to 100.
		indicatorView.setImageLevel((progress * 100).toInt())
	}

	fun applySettingMode(newMode: EtQuickSettingView.SettingMode) {
		// Repeated calls with the same mode do no logging, no tracking and no listener call.
		if (settingMode == newMode) {
			return
		}

		Timber.tag(EtQuickSettingView.TAG).d("changeSettingMode. current: %s, new: %s", settingMode, newMode)

		when (newMode) {
			is EtQuickSettingView.SettingMode.Brightness -> {
				if (settingMode == EtQuickSettingView.SettingMode.None) {
					windowHelper?.let {
						var progress: Float? = it.getScreenBrightnessValue()
						// No window override: fall back to the system brightness.
						if (progress == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
							progress = null
						}
						progress = progress
							?: it.getSystemScreenBrightnessValue(context)

						// scale holds the starting value that handleSwipe offsets from.
						progressBar.scale = progress
						progressBar.progress = progress

						Timber.tag(EtQuickSettingView.TAG).d("update brightness: $progress")

						gaTracker?.sendGaEvent(GaEvent.EasyEvent.Setting.Brightness)

						indicatorView.setImageResource(R.drawable.player_ic_indicator_bright_status)

						settingMode = newMode
					}
				}
			}
			is EtQuickSettingView.SettingMode.Audio -> {
				if (settingMode == EtQuickSettingView.SettingMode.None) run audio@{
					val progress: Float
					try {
						val max = audioManagerHelper.streamMaxVolume
						val current = audioManagerHelper.streamVolume
						// A zero maximum is treated as full volume; current 7 of max 15 gives
						// about 0.47.
						progress = if (max > 0) current.toFloat() / max else 1f
						progressBar.scale = progress
						progressBar.progress = progress
						Timber.tag(EtQuickSettingView.TAG).d("update volume: $progress")
					} catch (e: Exception) {
						Timber.tag(EtQuickSettingView.TAG).w("Fail to obtain audio manager, exception:${e.message}")
						// On failure the mode stays unchanged and nothing is tracked or shown.
						return@audio
					}

					gaTracker?.sendGaEvent(GaEvent.EasyEvent.Setting.Audio)

					indicatorView.setImageResource(R.drawable.player_ic_indicator_sound_status)

					settingMode = newMode
				}
			}
			is EtQuickSettingView.SettingMode.Progress -> {
				if (settingMode == EtQuickSettingView.SettingMode.None) {
					gaTracker?.sendGaEvent(GaEvent.EasyEvent.Setting.Timeline)
					settingMode = newMode
				}
			}
			is EtQuickSettingView.SettingMode.None -> {
				if (settingMode == EtQuickSettingView.SettingMode.TestArea || settingMode == EtQuickSettingView.SettingMode.TestDistance) {
				}
				// None is always applied and clears the indicator image.
				settingMode = newMode
				indicatorView.setImageDrawable(null)
			}
			is EtQuickSettingView.SettingMode.TestDistance -> {
				if (settingMode == EtQuickSettingView.SettingMode.None) {
				}
			}
			is EtQuickSettingView.SettingMode.TestArea -> {
				if (settingMode == EtQuickSettingView.SettingMode.None) {
				}
			}
		}

		// The bar is shown only for modes other than None and Progress.
		val shouldShowProgressBar = settingMode !is EtQuickSettingView.SettingMode.None && settingMode !is EtQuickSettingView.SettingMode.Progress
		// The view is touched only when visibility actually changes.
		if (progressBar.customDraw != shouldShowProgressBar) {
			progressBar.customDraw = shouldShowProgressBar
			progressBar.setVisible(shouldShowProgressBar)
			progressBar.invalidate()
		}

		// The listener gets the resulting mode, which may still be the old one if the request was
		// refused.
		settingListener?.onSettingChanged(settingMode)
	}
}
