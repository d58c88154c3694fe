/*
 * Acts as a reusable one-argument function whose integer kind, fixed at construction, picks one of
 * thirty branches. Each branch casts the captured target, and usually the argument, to the types
 * it expects, then does one piece of work. Most branches change a screen, view model or repository
 * and return Unit, while a few return a computed value or a newly built object. If a kind is
 * paired with a target or argument of the wrong type, the first cast fails with an exception, so
 * each instance needs the target type its kind requires.
 */
package callbacks

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.fragment.app.FragmentActivity
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import java.util.Objects
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.SimpleItemBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CoverageRepository
import net.lantetix.phone.app.view.activity.ExtLauncherActivity
import net.lantetix.phone.app.view.activity.FansWebViewActivity
import net.lantetix.phone.app.view.activity.Main
import net.lantetix.phone.app.view.activity.NewsBaseActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.activity.SimpleListActivity
import net.lantetix.phone.app.view.activity.WidgetActivity
import net.lantetix.phone.app.view.fragment.CacheDialogFragment
import net.lantetix.phone.app.view.fragment.CampaignFragment
import net.lantetix.phone.app.view.fragment.HoroscopeScreenShotFragment
import net.lantetix.phone.app.view.fragment.LiveContentListFragment
import net.lantetix.phone.app.view.fragment.PullRefreshFragmentBase
import net.lantetix.phone.app.view.fragment.web.FansWebViewFragment
import net.lantetix.phone.app.view.receiver.DeviceBootReceiver
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent
import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel
import net.lantetix.phone.app.view.viewmodel.IFavoriteChannelViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FavoriteChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NaviWebViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TarotChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoContentListViewModel
import net.lantetix.phone.compose.ui.message.MsgTextFieldContainerOnDispose
import net.lantetix.phone.compose.ui.video.ChatroomEffectOnDispose
import net.lantetix.phone.database.entity.LiveReminderEntity
import net.lantetix.phone.database.entity.toLiveReminderList
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.chatroom.ChatRoomManager
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.EtAdultUtils
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import net.lantetix.phone.widget.recyclerview.utils.PLWeatherStyle

/** One-argument callback whose behaviour on [target] is selected by [kind]. */
class SwitchFunction1(val target: Any?, val kind: Int) : (Any?) -> Any? {
	/**
	 * Casts to generic types such as lists and the emitter cannot check their type arguments at
	 * runtime, which is why the warning is silenced.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun invoke(arg: Any?): Any? = when (this.kind) {
		// Returns whatever the repository gives for the string argument, unchanged.
		0 -> (target as IWeatherRepository).getWeekWeatherFromCache(arg as String)
		// The argument is ignored and the target itself is returned after the cast.
		1 -> target as MemberXBaseRespVo
		2 -> { (target as CoverageRepository).newsItems = arg as List<Nothing>
			Unit }
		// Keeps reminders whose end time is at or after the current moment: with now at 1000, an
		// entry ending at 999 is dropped and one ending at 1000 is kept.
		3 -> { val now = DateTimeUtils.getCurrentTimeInMillis()
			(arg as List<LiveReminderEntity>).filter { it.endTime >= now }.toLiveReminderList() }
		4 -> { (target as ExtLauncherActivity).ga4ExtLauncherHelper.value.logEventShortcuts(arg as String)
			Unit }
		5 -> { (target as FansWebViewActivity).onActionBackPressed()
			Unit }
		6 -> { val main = target as Main
			main.launcherViewModel.deleteAllNewsCompleted.value = true
			EtLog.cd(main.logTag, "[removeExpiredData] Delete news db failed")
			Unit }
		7 -> { val row = arg as MoodItemRow
			// Every registered listener receives the same row, in list order.
			for (listener in (target as NewsBaseActivity).moodItemClickListeners) {
				listener.onItemClicked(row)
			}
			Unit }
		8 -> { (target as NewsContentActivity).invalidateOptionsMenu()
			Unit }
		9 -> { val activity = target as SimpleListActivity
			val intent = Intent()
			// The selected item goes back to the caller as an extra on the result intent, and
			// finishing right after setting the result delivers it.
			intent.putExtra("net.lantetix.phone.SimpleItemBeanSelected", arg as SimpleItemBean)
			activity.setResult(Activity.RESULT_OK, intent)
			activity.finish()
			Unit }
		10 -> { val adapter = (target as WidgetActivity).widgetAdapter
			val weatherIndex = adapter.findWeatherIndex()
			// A lookup result of -1 means there is no weather row, so nothing is signalled;
			// otherwise only that row is rebound, with the weather style as payload.
			if (weatherIndex != -1) {
				adapter.notifyItemChanged(weatherIndex, PLWeatherStyle)
			}
			Unit }
		11 -> { val fragment = target as CacheDialogFragment
			val node = arg as ICacheFileViewModel.FileNode?
			if (node == null) {
				fragment.titleView?.text = null
				fragment.adapter?.setList(null)
			} else {
				fragment.titleView?.text = node.fileName
				fragment.adapter?.setList(node.fileList)
			}
			Unit }
		12 -> { val fragment = target as CampaignFragment
			fragment.adapter?.submitList(fragment.mainPageViewModel.campaignList.value)
			Unit }
		13 -> { EtLauncher.showAdContent(target as FragmentActivity, arg as AdBean)
			Unit }
		14 -> { (target as HoroscopeScreenShotFragment).arrow.setVisible(arg as Boolean)
			Unit }
		15 -> { val fragment = target as LiveContentListFragment
			val activity = fragment.activity
			// Without an attached activity nothing is shown; otherwise any earlier dialog is
			// dismissed first, so only one is kept in the field.
			if (activity != null) {
				fragment.adultRemindDialog?.dismiss()
				val remindDialog = EtAdultUtils.AdultRemindDialog()
				remindDialog.dlgClickListener = LiveContentListFragment.AdultRemindDialogClickListener(fragment)
				val alertDialog = remindDialog.create(activity)
				alertDialog.show()
				fragment.adultRemindDialog = alertDialog
			}
			Unit }
		16 -> { (target as PullRefreshFragmentBase).checkCoverAd(arg as AdBean?)
			Unit }
		17 -> { (target as FansWebViewFragment).backPressedCallback.isEnabled = arg as Boolean
			Unit }
		18 -> { val receiver = target as DeviceBootReceiver
			val tag = receiver.tag
			// The error is turned into text and logged under the receiver's tag.
			EtLog.e(tag, "[onReceive] e: " + Objects.toString(arg as Throwable))
			Unit }
		19 -> { val viewModel = target as FavoriteChannelViewModel
			viewModel.isLoading.value = true
			viewModel.uploadState = IFavoriteChannelViewModel.UploadState.Uploading
			Unit }
		// The subscription itself is not used; the cast only checks its type before the loading
		// flag is raised.
		20 -> { arg as Disposable
			(target as GenericSettingsViewModel).isLoading.value = true
			Unit }
		21 -> { val viewModel = target as HaveReadViewModel
			val e = arg as Throwable
			// Only the error's string form is logged and nothing is rethrown, so the failure ends
			// here.
			EtLog.e(viewModel.logTag, "[fetchIdsByKind] e: $e")
			Unit }
		22 -> (target as NaviWebViewModel).onRequestTempCodeFailed(arg as Throwable)
		// Completes the single with the argument as its value; a null argument makes the cast
		// fail.
		23 -> { (target as SingleEmitter<Any>).onSuccess(arg as Any)
			Unit }
		24 -> { arg as Disposable
			(target as TarotChannelViewModel).loadingType.value = net.lantetix.phone.app.view.viewmodel.impl.Loading.Dialog(true)
			Unit }
		25 -> { (target as VideoContentListViewModel).frameUiEvent.value = ContentFrameUiEvent.LoadingDialog(true)
			Unit }
		26 -> { val brush = target as Brush
			val scope = arg as ContentDrawScope
			// The content is drawn first and then masked: DstIn keeps the drawn pixels only where
			// the brush covers them, scaled by the brush's alpha.
			scope.drawContent()
			scope.drawRect(brush = brush, blendMode = BlendMode.DstIn)
			Unit }
		27 -> { (target as MutableFloatState).floatValue = 0.0f
			Unit }
		// These last two branches return the constructed object instead of Unit, and any kind
		// outside 0 to 28, including a negative one, falls to the chatroom branch.
		28 -> MsgTextFieldContainerOnDispose(target as FocusManager)
		else -> ChatroomEffectOnDispose(target as ChatRoomManager)
	}
}
