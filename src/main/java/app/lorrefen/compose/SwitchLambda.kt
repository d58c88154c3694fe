/*
 * Packs many single-argument callbacks into one class, with the constructor's integer choosing the
 * branch.
 */
package app.lorrefen.compose

import android.content.Context
import androidx.compose.material.BottomSheetValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextLayoutResult
import net.lantetix.module.player.ui.EtDanmakuView
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.ui.video.LiveScreenModeL
import net.lantetix.phone.widget.ETAdInRead
import net.lantetix.phone.widget.NaviView

// Several small lambdas share this class; kind selects which one runs.
@OptIn(ExperimentalComposeUiApi::class)
internal class SwitchLambda(private val kind: Int) : (Any?) -> Any {
	/**
	 * Each branch casts its argument first, so passing the wrong type throws ClassCastException.
	 * Most branches only cast and return Unit. Others build views, release them or return a
	 * Boolean.
	 */
	override fun invoke(p1: Any?): Any = when (kind) {
		0 -> { p1 as TextLayoutResult; Unit }
		1 -> { p1 as TextLayoutResult; Unit }
		2 -> { p1 as TextLayoutResult; Unit }
		3 -> { p1 as TextLayoutResult; Unit }
		4 -> { p1 as TextLayoutResult; Unit }
		5 -> { p1 as TextLayoutResult; Unit }
		6 -> { p1 as Boolean; Unit }
		7 -> {
			(p1 as SemanticsPropertyReceiver).testTagsAsResourceId = true
			Unit
		}
		8 -> { p1 as VideoOverlayClickEvent; Unit }
		9 -> { p1 as VideoOverlayClickEvent; Unit }
		10 -> { p1 as ETAdInRead; Unit }
		11 -> {
			(p1 as ETAdInRead).stop()
			Unit
		}
		12 -> {
			// Returns the new view itself rather than Unit, so callers of this branch get a
			// NaviView back.
			val view = NaviView(p1 as Context)
			view.setWebViewMode(WebViewMode.TypeC)
			view
		}
		13 -> { p1 as NaviView; Unit }
		14 -> {
			val view = p1 as NaviView
			// Clears the view before destroying it.
			view.clear()
			view.destroy()
			Unit
		}
		15 -> { p1 as String; Unit }
		16 -> { p1 as VideoOverlayClickEvent; Unit }
		// Returns true for every sheet value other than Collapsed.
		17 -> (p1 as BottomSheetValue) != BottomSheetValue.Collapsed
		18 -> { p1 as VideoOverlayClickEvent; Unit }
		// Like branch 12, returns the created view.
		19 -> EtDanmakuView(p1 as Context)
		20 -> { p1 as EtDanmakuView; Unit }
		21 -> {
			(p1 as EtDanmakuView).release()
			Unit
		}
		22 -> { p1 as VideoOverlayClickEvent; Unit }
		23 -> {
			(p1 as SemanticsPropertyReceiver).testTagsAsResourceId = true
			Unit
		}
		24 -> { p1 as VideoOverlayClickEvent; Unit }
		25 -> { p1 as LiveScreenModeL; Unit }
		26 -> { p1 as VideoOverlayClickEvent; Unit }
		27 -> { p1 as VideoOverlayClickEvent; Unit }
		28 -> { p1 as VideoOverlayClickEvent; Unit }
		else -> { p1 as VideoOverlayClickEvent; Unit }
	}
}
