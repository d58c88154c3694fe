/*
 * Shows a four-column grid of recommended news channels and, on Done or back, reconciles the
 * user's picks with the stored main-news subscription ids. FavoriteChannelViewModel supplies
 * loading, list and leave-state live data, each watched by a FavoriteChannelObserver built with
 * its own mode. uploadSubscriptions computes two id lists and passes them to the view model while
 * the fragment is attached. It merges them into the local ChannelSubscription in either case. The
 * selected ids and the current list survive recreation through the saved-instance bundle and are
 * restored in onActivityCreated.
 */
package net.lantetix.phone.app.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean;
import net.lantetix.phone.app.view.viewmodel.IFavoriteChannelViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.FavoriteChannelViewModel;
import net.lantetix.phone.common.constant.EtConst;
import net.lantetix.phone.common.constant.EtShowcaseAction;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.common.menus.MainMenuDef;
import net.lantetix.phone.helper.ChannelSubscriptionHelper;
import net.lantetix.phone.module.viewpager.ChannelSubscription;
import net.lantetix.phone.utils.GATracker;
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter;
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride;
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

/**
 * 推薦新聞頻道訂閱頁面。
 */
public class FavoriteChannelFragment extends Fragment implements IOnBackPressedOverride {
    public static final int initialIndex = 0;

    /**
     * Number of frame styles; updateChannelFrame ignores any frame index at or above it.
     */
    public final int frameCount = EtConst.NEWS_CHANNEL_SELECTED_FRAMES.size();

    public RecyclerView recyclerView;

    public ProgressBar progressBar;

    public FavoriteChannelAdapter channelAdapter;

    /**
     * First id list handed to the view model and the local merge; restored from saved state and
     * rebuilt from the adapter list on back.
     */
    public final ArrayList<Long> selectedIds = new ArrayList<>();

    /**
     * Resolved from Koin when the fragment instance is constructed.
     */
    public final IEtPreference preference = KoinJavaComponent.get(IEtPreference.class);

    /**
     * Built with the fragment and attached to the adapter in onCreate.
     */
    public final FavoriteChannelItemClickListener itemClickListener = new FavoriteChannelItemClickListener(this);

    /**
     * Assigned in onActivityCreated; the back and menu handlers read it, so they rely on that
     * having run.
     */
    public FavoriteChannelViewModel viewModel;

    /**
     * Sets the bean's frame drawable for frameIndex and pushes the changed bean to the adapter. An
     * index at or above frameCount leaves the bean untouched. Without a view, or with a released
     * adapter, the bean still changes but the adapter is not told.
     */
    public static void updateChannelFrame(@NonNull FavoriteChannelFragment fragment, @NonNull FavoriteChannelBean bean, int frameIndex) {
        if (frameIndex < fragment.frameCount) {
            bean.setFrameResId(ChannelSubscriptionHelper.getNewsChannelFrameResId(frameIndex));
            if (fragment.recyclerView != null && fragment.channelAdapter != null && !fragment.channelAdapter.isReleased()) {
                fragment.channelAdapter.updateItem(bean);
            }
        }
    }

    /**
     * Replaces the adapter list, then asks a host activity that implements IActivityListenerGetter
     * to run the favorite-channel showcase. Does nothing when there is no view or the adapter is
     * released.
     */
    public final void setChannelList(@Nullable List<FavoriteChannelBean> list) {
        if (recyclerView != null && channelAdapter != null && !channelAdapter.isReleased()) {
            channelAdapter.updateList(list);
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof IActivityListenerGetter) {
                ((IActivityListenerGetter) fragmentActivity).getIShowcase().performShowcase(EtShowcaseAction.SCFavoriteChannelAction.INSTANCE);
            }
        }
    }

    /**
     * Acts only while the upload state is NotUploaded. prefIdList starts as the stored main-news
     * subscription ids. On back, selectedIds becomes every adapter id not already stored, and
     * prefIdList stays whole: adapter [1,2,5] with stored [2,3] gives selectedIds [1,5] and
     * prefIdList [2,3]. Otherwise prefIdList drops any id in selectedIds: stored [1,2,3] with
     * selected [2] gives prefIdList [1,3].
     */
    public final void uploadSubscriptions(boolean isBackEvent) {
        if (viewModel.getUploadState() == IFavoriteChannelViewModel.UploadState.NotUploaded) {
            List<Long> prefIdList = ChannelSubscription.PrefChSubscription.getIdList(MainMenuDef.Id.INSTANCE.getMainNews(), false);
            if (isBackEvent) {
                // Clearing first drops ids restored from saved state or left by an earlier call,
                // so only the rebuilt set remains.
                selectedIds.clear();
                List<FavoriteChannelBean> list = channelAdapter.getList();
                if (list != null && list.size() > 0) {
                    for (FavoriteChannelBean bean : list) {
                        selectedIds.add(bean.getId());
                    }
                    selectedIds.removeAll(prefIdList);
                }
                selectedIds.size();
                prefIdList.size();
            } else {
                if (prefIdList.size() > 0 && selectedIds.size() > 0) {
                    prefIdList.removeAll(selectedIds);
                }
            }

            FragmentActivity fragmentActivity = getActivity();
            // The view model call is skipped when detached or being removed, but the local merge
            // below runs regardless.
            if (fragmentActivity != null && !isRemoving()) {
                ChannelSubscriptionHelper.setMemberIdForFinishedFavoriteChs();
                viewModel.updateChannelSubscription(selectedIds, prefIdList);
            }
            ChannelSubscription.getInstance().mergeWithLocalChannelList(selectedIds, prefIdList);
        }
    }

    /**
     * Runs after onViewCreated, so recyclerView already exists when a saved list is pushed through
     * setChannelList.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = ViewModelCompat.getViewModel(this, FavoriteChannelViewModel.class, null, null);
        // Observers take modes 0, 1 and 2 for loading, channel list and leave state respectively.
        viewModel.isLoading().observe(getViewLifecycleOwner(), new FavoriteChannelObserver(this, 0));
        viewModel.getChannelList().observe(getViewLifecycleOwner(), new FavoriteChannelObserver(this, 1));
        viewModel.getLeaveState().observe(getViewLifecycleOwner(), new FavoriteChannelObserver(this, 2));

        if (savedInstanceState != null) {
            ArrayList savedSelectedIds = (ArrayList) savedInstanceState.getSerializable("selected_id_list");
            if (savedSelectedIds != null) {
                selectedIds.addAll(savedSelectedIds);
            }
            new StringBuilder("[onActivityCreated] restore selected list: ").append(selectedIds.size());

            List<FavoriteChannelBean> savedList = (ArrayList) savedInstanceState.getSerializable("sub_menu_list");
            if (savedList != null) {
                setChannelList(savedList);
            }
        }

        // The list is requested only when neither the adapter nor saved state supplied items. The
        // adapter is created in onCreate, so it keeps its items when only the view is rebuilt.
        if (channelAdapter.getItemCount() <= 0) {
            viewModel.requestChannelList();
        }
    }

    /**
     * Action-bar back takes the same upload path as system back.
     */
    @Override
    public boolean onChildActionBackPressed() {
        return onChildBackPressed();
    }

    @Override
    public boolean onChildBackPressed() {
        // Uses the back-event rules, then returns true unless the upload state now reads Uploaded.
        uploadSubscriptions(true);
        return viewModel.getUploadState() != IFavoriteChannelViewModel.UploadState.Uploaded;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called so the Done item is added.
        setHasOptionsMenu(true);
        // The adapter lives as long as the fragment. onDestroy releases it, and every later
        // update checks isReleased.
        channelAdapter = new FavoriteChannelAdapter(this);
        channelAdapter.setOnItemClickListener(itemClickListener);
    }

    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.add(Menu.NONE, R.id.et_action_done, Menu.NONE, R.string.done);
        Context context = getContext();
        if (context != null) {
            SpannableString spannableString = new SpannableString(item.getTitle().toString());
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_brand)), 0, spannableString.length(), 0);
            item.setTitle(spannableString);
        }
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_channel, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (channelAdapter != null) {
            channelAdapter.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Done applies the non-back rules and leaves through the activity's back handling only
        // once the state reads Uploaded. Otherwise the screen stays, and the item still counts as
        // handled.
        if (item.getItemId() == R.id.et_action_done) {
            uploadSubscriptions(false);

            if (viewModel.getUploadState() == IFavoriteChannelViewModel.UploadState.Uploaded) {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null && !fragmentActivity.isFinishing() && !isRemoving()) {
                    fragmentActivity.onBackPressed();
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("selected_id_list", selectedIds);
        // The list is saved only when non-empty. It is copied into an ArrayList, which is
        // Serializable, and onActivityCreated reads both keys back.
        if (channelAdapter.getItemCount() > 0) {
            outState.putSerializable("sub_menu_list", new ArrayList<>(channelAdapter.getList()));
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = view.getContext();

        // A GridLayoutManager with span count 4, held through its LinearLayoutManager supertype to
        // set the orientation.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        float itemSpacing = context.getResources().getDimension(R.dimen.common_m4);
        final EtItemDecoration itemDecoration = new EtItemDecoration();
        itemDecoration.setEdgeSpacing(itemSpacing, 0, itemSpacing, 0);
        itemDecoration.setItemSpacing(itemSpacing);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(channelAdapter);

        progressBar = view.findViewById(R.id.progress_bar);
        // INVISIBLE keeps the bar's layout space, so showing it later does not shift the grid.
        progressBar.setVisibility(View.INVISIBLE);

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            GATracker.setCurrentScreen(fragmentActivity, getString(R.string.ga_screen_recommend_news));
        }
    }
}
