/*
 * Loads a list of live programs from the network and splits it into three sections: airing now,
 * starting later, and starting after tomorrow's midnight. It then gives the view adapter items
 * marked with the followed state that is stored in a local database. The state field gates the
 * whole flow: refresh starts a fetch only when none is pending, and handleResponse drops any
 * result that arrives after cancelLoading. For a DONE result, buildAdapterList groups and sorts
 * the beans, then bindFavoriteState reads the saved entities, and deliverAdapterList marks the
 * followed items and passes the list to the view. Follow and unfollow write to that same database.
 */
package net.lantetix.phone.app.oldmvp.presenter.impl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.core.data.IEtAppData;
import net.lantetix.phone.app.model.data.bean.LiveBean;
import net.lantetix.phone.app.model.data.bean.LiveItemMapper;
import net.lantetix.phone.app.model.data.bean.LiveListBean;
import net.lantetix.phone.app.model.data.bean.LiveListItem;
import net.lantetix.phone.app.model.data.responsevo.LiveListRespVo;
import net.lantetix.phone.app.model.data.responsevo.LiveListVoMapper;
import net.lantetix.phone.app.model.repository.api.LiveApiRepository;
import net.lantetix.phone.app.model.repository.api.LiveListApiRepository;
import net.lantetix.phone.app.model.repository.api.VideoRepo;
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel;
import net.lantetix.phone.app.oldmvp.presenter.IListBasePresenter.ListState;
import net.lantetix.phone.app.oldmvp.presenter.ILiveListPresenter;
import net.lantetix.phone.database.dao.LiveDao;
import net.lantetix.phone.database.entity.LiveEntity;
import net.lantetix.phone.database.entity.LiveEntityMapper;
import net.lantetix.phone.helper.EtCompositeDisposable;
import net.lantetix.phone.module.retrofit.CompositeCall;
import net.lantetix.phone.module.retrofit.IEtRetrofitApi;
import net.lantetix.phone.utils.AnalyticsHelper;
import net.lantetix.phone.utils.KeyFormatter;
import net.lantetix.phone.widget.ad.CoverAdManager;
import net.lantetix.phone.widget.etview.LiveListView;
import net.lantetix.phone.widget.recyclerview.adapter.ListAdapterItems;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveListPresenterImpl implements ILiveListPresenter {
	private LiveListView activity;
	private VideoRepo apiRepository;
	private IHitPvApiModel cacheRepository;
	private CompositeCall requestManager;
	private String requestTag;
	private LiveDao database;
	/**
	 * PROGRESSING while a fetch is outstanding. refresh, handleResponse and cancelLoading all test
	 * it, so it blocks duplicate fetches and discards late responses.
	 */
	private ListState state = ListState.DEFAULT;
	private EtCompositeDisposable compositeDisposable;
	/**
	 * The current query for followed items. It is kept so the next bindFavoriteState can take it
	 * out of compositeDisposable before replacing it.
	 */
	private Disposable subscription = null;
	private CoverAdManager coverAdManager;

	/**
	 * Builds its own repositories, call manager and disposable container. Only the view, DAO and
	 * ad manager come from outside.
	 */
	public LiveListPresenterImpl(final LiveListView activity, final IEtRetrofitApi apiService, final IEtAppData appData, LiveDao database, CoverAdManager coverAdManager) {
		this.activity = activity;
		this.database = database;
		apiRepository = new LiveApiRepository(LiveListPresenterImpl.class.getSimpleName(), apiService, appData);
		cacheRepository = new LiveListApiRepository(LiveListPresenterImpl.class.getSimpleName(), apiService, appData);
		requestManager = new CompositeCall();
		compositeDisposable = new EtCompositeDisposable(new CompositeDisposable(), null);
		this.coverAdManager = coverAdManager;
		// The same tag goes with every fetch and later to requestManager.cancel, so cancelLoading
		// can target the pending list request.
		requestTag = KeyFormatter.INSTANCE.buildKey(new Object[]{"live_list"});
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onResume() {
		// Each resume starts a fetch unless one is already pending.
		refresh();
	}

	@Override
	public void onPause() {
		// While the cover ad is showing, a pending fetch keeps running. Otherwise it is cancelled
		// and state becomes CANCEL, which lets the next refresh start again.
		if (!coverAdManager.isShowing(CoverAdManager.CoverAdType.COVER_AD)) {
			cancelLoading();
		}
	}

	@Override
	public void onDestroy() {
		cancelLoading();
		// Runs after cancelLoading, so an outstanding database query for followed items is
		// disposed too.
		compositeDisposable.dispose();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void refresh() {
		// A second refresh while a fetch is pending does nothing. DEFAULT, DONE, EMPTY, ERROR and
		// CANCEL all allow a new fetch.
		if (state != ListState.PROGRESSING) {
			state = ListState.PROGRESSING;
			activity.showProgress(true);
			apiRepository.fetchLiveList(requestTag, requestManager, new Callback<LiveListRespVo>() {
				@Override
				public void onResponse(Call<LiveListRespVo> call, Response<LiveListRespVo> response) {
					// A response without a body is handled like a failure: it yields a null bean
					// and the ERROR state.
					handleResponse(response.body());
				}

				@Override
				public void onFailure(Call<LiveListRespVo> call, Throwable t) {
					handleResponse(null);
				}
			});
		}
	}

	private void handleResponse(LiveListRespVo vo) {
		// After cancelLoading the state is CANCEL, so a result that arrives late is ignored and
		// the view is not touched.
		if (state == ListState.PROGRESSING) {
			LiveListBean liveListBean = null;
			if (vo != null) {
				liveListBean = LiveListVoMapper.toBean(vo);
			}
			updateStatus(liveListBean);
			renderLiveList(liveListBean);
		}
	}

	private void updateStatus(LiveListBean bean) {
		if (bean == null) {
			state = ListState.ERROR;
		} else if ("ok".equalsIgnoreCase(bean.getReturnCode())) {
			// An ok response with zero items shows the empty view instead of an empty list.
			if ((bean.getSubMenu().size() == 0)) {
				state = ListState.EMPTY;
			} else {
				state = ListState.DONE;
			}
		} else {
			state = ListState.ERROR;
		}
	}

	private void renderLiveList(LiveListBean bean) {
		if (state == ListState.DONE) {
			// The bean is non-null here, because updateStatus sets DONE only for a non-null bean.
			List<LiveBean> originList = bean.getSubMenu();
			ArrayList<ListAdapterItems.ListAdapterItem> adapterList = buildAdapterList(originList);
			bindFavoriteState(adapterList, originList);
		} else if (state == ListState.EMPTY) {
			activity.showEmpty();
		} else if (state == ListState.ERROR) {
			activity.showError();
		}
		// Progress is hidden in every branch. For DONE the list itself arrives later, from the
		// database callback.
		activity.showProgress(false);
	}

	private void bindFavoriteState(final ArrayList<ListAdapterItems.ListAdapterItem> adapterList, final List<LiveBean> liveBeans) {
		// Takes the previous query out of the container so repeated refreshes do not pile up
		// subscriptions.
		compositeDisposable.remove(subscription);
		subscription = database.getAll()
						.b(Schedulers.a())
						.a(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<List<LiveEntity>>() {
							@Override
							public void accept(List<LiveEntity> entities) throws Exception {
								List<LiveListItem> items = LiveEntityMapper.toItems(entities);
								deliverAdapterList(items, adapterList, liveBeans);
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								// If reading the followed items fails, the list is still
								// delivered, just with nothing marked as followed.
								deliverAdapterList(new ArrayList<LiveListItem>(), adapterList, liveBeans);
							}
						});
		compositeDisposable.add(subscription);
	}

	private void deliverAdapterList(final List<LiveListItem> items, final ArrayList<ListAdapterItems.ListAdapterItem> adapterList, final List<LiveBean> liveBeans) {
		ArrayList<ListAdapterItems.ListAdapterItem> adapterItemsFav = markFollowedItems(items, adapterList);
		activity.showLiveList(adapterItemsFav);
		EtLog.d(LiveListPresenterImpl.class.getSimpleName(), "=== original live list starts here ===");
		activity.logLiveList(LiveListPresenterImpl.class.getSimpleName(), liveBeans, "origin");
		EtLog.d(LiveListPresenterImpl.class.getSimpleName(), "=== original live list ends here ===");
	}

	private ArrayList<ListAdapterItems.ListAdapterItem> markFollowedItems(List<LiveListItem> liveListItems, ArrayList<ListAdapterItems.ListAdapterItem> adapterList) {
		List<Long> liveListIds = new ArrayList<>(liveListItems.size());
		for (LiveListItem item : liveListItems) {
			liveListIds.add(item.getId());
		}
		for (ListAdapterItems.ListAdapterItem listItem : adapterList) {
			// This only ever sets followed to true. Items whose id is not saved keep the flag they
			// were built with. The list is changed in place and the same object is returned.
			if (liveListIds.contains(listItem.getId())) {
				listItem.setFollowed(true);
			}
		}
		return adapterList;
	}

	private ArrayList<ListAdapterItems.ListAdapterItem> buildAdapterList(List<LiveBean> liveList) {
		// Read once, so every bean is classified against the same instant.
		long currentTime = System.currentTimeMillis();
		int sizeOfLives = liveList.size();
		// next day 00:00:00
		Calendar nextDay = new GregorianCalendar();
		nextDay.set(Calendar.HOUR_OF_DAY, 0);
		nextDay.set(Calendar.MINUTE, 0);
		nextDay.set(Calendar.SECOND, 0);
		nextDay.set(Calendar.MILLISECOND, 0);
		// Local midnight at the start of tomorrow, e.g. 00:00 of the next day when the method runs
		// at 15:30.
		nextDay.add(Calendar.DATE, 1);
		long nextDayTime = nextDay.getTimeInMillis();
		ArrayList<LiveBean> liveNow = new ArrayList<>(sizeOfLives);
		ArrayList<LiveBean> liveLater = new ArrayList<>(sizeOfLives);
		ArrayList<LiveBean> livePassed = new ArrayList<>(sizeOfLives);
		for (int i = 0; i < sizeOfLives; i++) {
			LiveBean bean = liveList.get(i);
			// Beans with type 0 or below are logged and left out.
			if (bean.getType() > 0) {
				// This test comes first, so a bean starting after tomorrow's midnight goes to
				// livePassed even though it has not begun.
				if (bean.getStartTime() > nextDayTime) {
					livePassed.add(bean);
					continue;
				}
				// Both ends are inclusive: with start 1000 and end 2000, the bean counts as live
				// now at currentTime 1000 and at 2000.
				if (bean.getStartTime() <= currentTime && currentTime <= bean.getEndTime()) {
					liveNow.add(bean);
					continue;
				}
				// A bean that already ended, e.g. start 500 and end 900 at currentTime 1000,
				// matches none of the three tests and appears in no section.
				if (currentTime < bean.getStartTime()) {
					liveLater.add(bean);
				}
			} else {
				EtLog.d(LiveListPresenterImpl.class.getSimpleName(), "[processLiveList] unsupported type: ", bean.getType(), ", ", bean.getTitle());
			}
		}
		// Each list is sorted by LiveBean's own natural ordering.
		sortLiveLists(liveNow, liveLater, livePassed);
		EtLog.d(LiveListPresenterImpl.class.getSimpleName(), "[createAdapterList] not start: ", liveLater.size(), ", live: ", liveNow.size());
		ArrayList<ListAdapterItems.ListAdapterItem> adapterList = new ArrayList<>(sizeOfLives);
		// Output order is now (section 1), later (3), passed (4). markSectionHeaders relies on
		// items of one section being adjacent.
		addLiveSections(adapterList, liveNow, liveLater, livePassed);
		markSectionHeaders(adapterList);
		return adapterList;
	}

	@Override
	public void loadChannel(String menuId) {
		AnalyticsHelper.sendScreenView(menuId);
		cacheRepository.sendPageView();
	}

	private void addLiveSections(ArrayList<ListAdapterItems.ListAdapterItem> adapterList, ArrayList<LiveBean> liveNow, ArrayList<LiveBean> liveLater, ArrayList<LiveBean> livePassed) {
		if (liveNow.size() > 0) {
			// The now and later sections use the large video layout; the passed section uses the
			// small one.
			addSection(adapterList, liveNow, 1, RecyclerAdapterBase.ItemType.ITEM_TYPE_LARGE_VIDEO);
		}
		if (liveLater.size() > 0) {
			addSection(adapterList, liveLater, 3, RecyclerAdapterBase.ItemType.ITEM_TYPE_LARGE_VIDEO);
		}
		if (livePassed.size() > 0) {
			addSection(adapterList, livePassed, 4, RecyclerAdapterBase.ItemType.ITEM_TYPE_SMALL_VIDEO);
		}
	}

	private void sortLiveLists(ArrayList<LiveBean> liveNow, ArrayList<LiveBean> liveLater, ArrayList<LiveBean> livePassed) {
		if (liveNow.size() > 1) {
			Collections.sort(liveNow);
		}
		if (liveLater.size() > 1) {
			Collections.sort(liveLater);
		}
		if (livePassed.size() > 1) {
			Collections.sort(livePassed);
		}
	}

	private void addSection(ArrayList<ListAdapterItems.ListAdapterItem> adapterList, ArrayList<LiveBean> liveList, int section, RecyclerAdapterBase.ItemType itemType) {
		for (LiveBean live : liveList) {
			addItem(adapterList, live, section, itemType);
		}
	}

	private void addItem(ArrayList<ListAdapterItems.ListAdapterItem> adapterList, LiveBean live, int section, RecyclerAdapterBase.ItemType itemType) {
		ListAdapterItems.ListAdapterItem item = new ListAdapterItems.ListAdapterItem(live);
		item.setSection(section);
		// Stored as the enum ordinal, so reordering the ItemType constants changes these values.
		item.setItemType(itemType.ordinal());
		adapterList.add(item);
	}

	private void markSectionHeaders(ArrayList<ListAdapterItems.ListAdapterItem> items) {
		if (items != null && items.size() > 0) {
			// Starts at 0, which no section uses, so the first item always shows a header.
			// Sections 1,1,3,4 give headers on the first, third and fourth items.
			int nowSection = 0;
			for (ListAdapterItems.ListAdapterItem item : items) {
				int section = item.getSection();
				// a header is shown whenever the section changes
				item.setShowHeader(nowSection != section);
				// Sections 3 and 4 become inactive and 1 and 2 active; any other value leaves the
				// flag as it was.
				switch (section) {
					case 3:
					case 4:
						item.setActive(false);
						break;
					case 1:
					case 2:
						item.setActive(true);
						break;
					default:
						break;
				}
				nowSection = item.getSection();
			}
		}
	}

	public void cancelLoading() {
		// Only a pending fetch is cancelled; otherwise the call has no effect.
		if (state == ListState.PROGRESSING) {
			state = ListState.CANCEL;
			requestManager.cancel(requestTag);
			activity.showProgress(false);
		}
	}

	@Override
	public long appendItems(List<ListAdapterItems.ListAdapterItem> items) {
		// Returns 0 when items is null or no item starts in the future.
		long nextLiveTime = 0;
		if (items != null) {
			long now = System.currentTimeMillis();
			int sizeOfItems = items.size();
			ArrayList<LiveBean> liveLater = new ArrayList<>(sizeOfItems);
			for (int i = 0; i < sizeOfItems; i++) {
				LiveBean bean = items.get(i).getLiveBean();
				if (bean != null && bean.getType() > 0) {
					if (bean.getStartTime() > now) {
						// The flag is set on each future bean before sorting and stays set
						// afterwards, since these beans belong to the passed items.
						bean.setSortByStartTime(true);
						liveLater.add(bean);
					}
				}
			}
			if (liveLater.size() > 0) {
				Collections.sort(liveLater);
				// The first bean after sorting supplies the returned time.
				nextLiveTime = liveLater.get(0).getStartTime();
			}
		} else {
			EtLog.d(LiveListPresenterImpl.class.getSimpleName(), "[updateNextLiveTime] list is null!");
		}
		return nextLiveTime;
	}

	@Override
	public void setLiveItem(final LiveListItem item) {
		database.insert(LiveItemMapper.toEntity(item))
				.b(Schedulers.a())
				.a(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<LiveEntity>() {
					@Override
					public void accept(LiveEntity liveEntity) throws Exception {
						// The view is told the item is followed only after the insert succeeds; a
						// failure is only logged.
						activity.updateFollowState(true, item);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						EtLog.d(LiveListPresenterImpl.class.getSimpleName(), "[setLiveItem] insert failed: ", throwable.getMessage());
					}
				});
	}

	@Override
	public void updateLiveItem(final LiveListItem item) {
		database.delete(new LiveEntity[]{LiveItemMapper.toEntity(item)})
						.b(Schedulers.a())
						.a(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<List<LiveEntity>>() {
							@Override
							public void accept(List<LiveEntity> entities) throws Exception {
								// Likewise, the unfollowed state reaches the view only after the
								// delete succeeds.
								activity.updateFollowState(false, item);
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								EtLog.d(LiveListPresenterImpl.class.getSimpleName(), "[updateLiveItem] delete failed: ", throwable.getMessage());
							}
						});
	}
}
