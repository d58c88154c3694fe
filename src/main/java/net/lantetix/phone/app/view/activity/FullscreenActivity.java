/*
 * Shows one album's photos full screen in a swipeable pager, with a title counter, a description
 * area, share and comment buttons, and an optional adult-content mask. onCreate reads the album
 * bean and launch extras from the Intent, builds the views, then creates the presenter from the
 * repository provider and asks it to load the album. The results come back through the
 * FullscreenView methods further down, which fill the pager adapter, the texts and the button
 * states. One transparent touch view splits each gesture between the pager and the description
 * scroll container. The nested ArgsBuilder writes the same extra keys that onCreate reads.
 */
package net.lantetix.phone.app.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.module.common.log.AppLog;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.AdBean;
import net.lantetix.phone.app.model.data.bean.AlbumBean;
import net.lantetix.phone.app.model.data.bean.PhotoBean;
import net.lantetix.phone.app.oldmvp.presenter.IFullscreenPresenter;
import net.lantetix.phone.app.oldmvp.presenter.impl.FullscreenPresenterImpl;
import net.lantetix.phone.app.view.fragment.PhotoAdFragment;
import net.lantetix.phone.app.view.fragment.album.PhotoFragment;
import net.lantetix.phone.common.util.ListUtils;
import net.lantetix.phone.data.repository.RepositoryProvider;
import net.lantetix.phone.helper.BroadcastHelper;
import net.lantetix.phone.helper.DialogHelper;
import net.lantetix.phone.helper.SocialHelper;
import net.lantetix.phone.module.AdultMask;
import net.lantetix.phone.module.dialog.DialogBuilder;
import net.lantetix.phone.module.dialog.DialogButtonListener;
import net.lantetix.phone.module.dialog.DualButtonListener;
import net.lantetix.phone.util.CountFormatter;
import net.lantetix.phone.util.GaLabels;
import net.lantetix.phone.util.GaTracker;
import net.lantetix.phone.widget.BoundedScrollView;
import net.lantetix.phone.widget.PageState;
import net.lantetix.phone.widget.WarningPageView;
import net.lantetix.phone.widget.etview.ToggleableView;
import net.lantetix.phone.widget.view.FullscreenView;

/**
 * Activity showing photo album in fullscreen mode
 */

public class FullscreenActivity extends BaseActivity implements FullscreenView, ToggleableView {

    /**
     * Created at the end of onCreate; every lifecycle override forwards to it, so none of them may
     * run before onCreate has finished.
     */
    private IFullscreenPresenter presenter;
    private ImageView shareButton;
    private ImageView messageButton;
    private TextView messageCountText;
    private TextView primaryText;
    private TextView secondaryText;
    private BoundedScrollView commandScrollContainer;
    private View controlBar;
    private ViewPager viewPager;
    /**
     * Stays null until initPagerAdapter runs, which is why updateTitle checks it before asking for
     * a page count.
     */
    private PhotoPagerAdapter pagerAdapter;
    private WarningPageView warningPageView;
    private AdultMask adultMask;

    /**
     * Required launch extra: onCreate dereferences it at once, so the Intent must carry
     * key_album_bean.
     */
    private AlbumBean album;
    /**
     * Starts as the bean's title and is replaced by setAlbumTitle; share, comment and analytics
     * labels and new photo fragments all read the current value.
     */
    private String albumTitle;
    private String m1Title;
    private String m2Title;
    private int launchType;
    private boolean isAdultContent;
    private String gaScreenName;
    /**
     * Handed only to the first PhotoFragment the adapter creates; the adapter then sets it to
     * null, so later pages get no referrer.
     */
    private String dmpReferrerUri;

    /**
     * The page shown before the latest page change; comparing against it gives the swipe
     * direction.
     */
    private int lastPosition = 0;
    /**
     * Page changes since the last onPause, which reports the count and sets it back to zero.
     */
    private int swipeCount = 0;
    /**
     * Passed back into DialogHelper.createAdultDialog when the mask's enter button is tapped;
     * onPause dismisses and drops it.
     */
    private AlertDialog adultDialog;
    /**
     * The previous error dialog is dismissed before a new one is assigned, so only one is ever
     * kept here.
     */
    private AlertDialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fullscreen);
        initToolbar();
        getAppBar().setHomeAsUpEnabled(true);
        getAppBar().setHomeButtonEnabled(true);
        // Extras are read before any view is built because initCommandViews shows albumTitle and
        // the page fragments use the titles and launch values.
        Intent launchIntent = getIntent();
        album = (AlbumBean) launchIntent.getSerializableExtra("key_album_bean");
        albumTitle = album.getTitle();
        m1Title = launchIntent.getStringExtra("m1_title");
        m2Title = launchIntent.getStringExtra("m2_title");
        // Defaults to 0 when the caller did not set a launch type.
        launchType = launchIntent.getIntExtra("key_launch_type", 0);
        gaScreenName = launchIntent.getStringExtra("net.lantetix.phone.GaScreenName");
        dmpReferrerUri = launchIntent.getStringExtra("net.lantetix.phone.DmpReferrerUri");
        Activity activity = this;
        View rootView = findViewById(R.id.et_root);
        initWarningPage(activity, rootView);
        initCommandViews();
        // The pager has to exist before initPagerAdapter attaches the adapter to it and before the
        // touch view starts forwarding events to it.
        initViewPager();
        initPagerAdapter();
        // May be null when the extra is absent; it is passed to the presenter as given.
        ArrayList flipAds = launchIntent.getParcelableArrayListExtra("list_flip_ads");
        long albumId = album.getId();
        AppLog.debug("FullscreenActivity", "launch type: ", Integer.valueOf(launchType), ", id: ", Long.valueOf(albumId));
        presenter = new FullscreenPresenterImpl(this,
                RepositoryProvider.INSTANCE.getAlbumRepository(),
                RepositoryProvider.INSTANCE.getAdRepository(),
                RepositoryProvider.INSTANCE.getCommentRepository(),
                RepositoryProvider.INSTANCE.getMemberRepository()
        );
        // The flip ads are given to the presenter before loadAlbum so they are already set when
        // the album request starts.
        presenter.setFlipAds(flipAds);
        presenter.loadAlbum(albumId);
    }

    /**
     * Runs before pagerAdapter is assigned, so this first updateTitle falls back to the album's
     * picture count; an album with 12 pictures shows "1/12" until photos arrive.
     */
    private void initPagerAdapter() {
        int firstPosition = 0;
        updateTitle(firstPosition);
        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new PhotoPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(firstPosition);
    }

    private void initViewPager() {
        View view = findViewById(R.id.et_view_pager);
        viewPager = (ViewPager) view;
        // Only the single-int b callback does anything; the other two overrides are intentionally
        // empty.
        ViewPager.f_2 listener = new ViewPager.f_2() {

            @Override
            public void a(int state) {
                // do nothing
            }

            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public void b(int position) {
                // The title is refreshed on every call, even when the position has not changed.
                updateTitle(position);
                // Analytics, the swipe count and the description change only on a real move; going
                // from position 2 to 3 logs the swipe-to-right label and from 3 to 2 the
                // swipe-to-left label.
                if (position != lastPosition) {
                    Context context1 = FullscreenActivity.this;
                    int gaLabel = position > lastPosition ? R.string.ga_label_pager_swipe_to_right : R.string.ga_label_pager_swipe_to_left;
                    String label = context1.getString(gaLabel);
                    Context context2 = FullscreenActivity.this;
                    com.google.android.gms.analytics.d_2.a_2 builder = new com.google.android.gms.analytics.d_2.a_2()
                            .a("android")
                            .b(context2.getString(R.string.ga_action_album_swipe))
                            .c(label);
                    GaTracker.sendEvent(builder.a());
                    ++swipeCount;
                    PhotoBean photo = pagerAdapter.getPhoto(position);
                    // Ad pages and positions with no photo get a null description, which clears
                    // the secondary text instead of leaving the previous page's text.
                    String description = photo != null && photo.getAd() == null ? photo.getDescription() : null;
                    setDescription(description);
                }
                // Updated unconditionally so the next comparison always starts from the page just
                // reported.
                lastPosition = position;
            }
        };
        viewPager.a(listener);
    }

    /**
     * The warning page is configured and then hidden; it only appears when showLoadError or
     * showAlbumUnavailable calls show(true).
     */
    private void initWarningPage(Activity activity, View rootView) {
        View view = rootView.findViewById(R.id.warning_page);
        warningPageView = (WarningPageView) view;
        warningPageView.setPageState(-1, new PageState.VisibilityState(8));
        warningPageView.setPageState(0, new PageState.MessageState(R.string.something_error, R.string.back_to_list));
        warningPageView.setUiMode(1);
        warningPageView.setBackgroundColor(ContextCompat.getColor(activity, R.color.error_page_background_dark));
        warningPageView.hide();
        // Every button type closes the page; onDestroy removes this listener again.
        warningPageView.setButtonClickListener(buttonType -> onWarningButtonClick(buttonType));
    }

    private void onWarningButtonClick(int buttonType) {
        closePage();
    }

    private void initCommandViews() {
        View view = findViewById(R.id.et_command_btn_share);
        shareButton = (ImageView) view;
        view = findViewById(R.id.et_command_btn_message);
        messageButton = (ImageView) view;
        view = findViewById(R.id.et_command_btn_message_text);
        messageCountText = (TextView) view;
        view = findViewById(R.id.et_primary_text);
        primaryText = (TextView) view;
        view = findViewById(R.id.et_secondary_text);
        secondaryText = (TextView) view;
        view = findViewById(R.id.et_command_scroll_container);
        commandScrollContainer = (BoundedScrollView) view;
        // This overlay receives all touches and forwards them itself to the pager and the scroll
        // container, so both can react to the same gesture until a direction is chosen.
        View touchView = findViewById(R.id.et_touch_view);
        View.OnTouchListener touchListener = new View.OnTouchListener() {

            // Both targets start each gesture active; once one is set false it gets no further
            // events until reset runs at the end of the gesture.
            private boolean scrollViewActive = true;
            private boolean pagerActive = true;
            // Position of the ACTION_DOWN event; moves are measured from here to pick a direction.
            private float downX = 0;
            private float downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = event.getX();
                        downY = event.getY();
                        // Because the flag is cleared already on down, the scroll container sees
                        // nothing of this gesture and the pager alone handles it.
                        if (commandScrollContainer.getVisibility() != View.VISIBLE || downY < commandScrollContainer.getTop()) {
                            // 眉批未顯示或觸摸點在眉批上方時，不把事件交給 BoundedScrollView
                            scrollViewActive = false;
                        }

                        // Down is sent to both targets so whichever one wins the direction check
                        // already has a starting point.
                        sendToScrollView(event);
                        sendToPager(event);
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        // The direction is locked only once; when either target has been cut off
                        // this test is skipped.
                        if (scrollViewActive && pagerActive) {
                            // 尚未決定方向時，依移動距離決定左右滑或上下捲
                            float newX = event.getX();
                            float newY = event.getY();
                            // Horizontal distance is checked first, so a diagonal move of 6 px in
                            // both directions counts as a swipe and cancels the scroll view; a
                            // move of 3 px across and 8 px down cancels the pager instead.
                            if (Math.abs(downX - newX) > 5) {
                                // 左右滑
                                cancelScrollView(event);
                                scrollViewActive = false;
                            } else if (Math.abs(downY - newY) > 5) {
                                // 上下捲
                                cancelPager(event);
                                pagerActive = false;
                            }
                        }

                        // Every move, including the one that decided the direction, still reaches
                        // whichever targets remain active.
                        sendToPager(event);
                        sendToScrollView(event);
                    }
                    break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_POINTER_UP: {
                        // 多指觸控時，事件同樣交給 ViewPager 與 BoundedScrollView
                        sendToPager(event);
                        sendToScrollView(event);
                    }
                    break;
                    // Any other action, such as ACTION_UP or ACTION_CANCEL, ends the gesture; it
                    // is forwarded first so the targets can finish, and only then are the flags
                    // cleared.
                    default: {
                        // 觸摸結束，事件交給 ViewPager 與 BoundedScrollView 後重設狀態
                        sendToPager(event);
                        sendToScrollView(event);
                        reset();
                    }
                    break;
                }
                // Returning true claims every event, so the touch view keeps receiving the rest of
                // the gesture after ACTION_DOWN.
                return true;
            }

            // MotionEvent.obtain copies the source, so the event still forwarded to the other
            // target keeps its original action.
            private MotionEvent createCancelEvent(MotionEvent source) {
                MotionEvent copy = MotionEvent.obtain(source);
                copy.setAction(MotionEvent.ACTION_CANCEL);
                return copy;
            }

            // Sends a cancel only while the target is still active; the caller disables it right
            // after, so the target receives exactly one cancel.
            private void cancelScrollView(MotionEvent event) {
                if (scrollViewActive) {
                    // 取消 BoundedScrollView 的事件
                    MotionEvent cancelEvent = createCancelEvent(event);
                    sendToScrollView(cancelEvent);
                }
            }

            private void sendToScrollView(MotionEvent event) {
                if (scrollViewActive) {
                    // 事件交給 BoundedScrollView
                    commandScrollContainer.dispatchTouchEvent(event);
                }
            }

            private void cancelPager(MotionEvent event) {
                if (pagerActive) {
                    // 取消 ViewPager 的事件
                    MotionEvent cancelEvent = createCancelEvent(event);
                    sendToPager(cancelEvent);
                }
            }

            private void sendToPager(MotionEvent event) {
                if (pagerActive) {
                    // 事件交給 ViewPager
                    viewPager.dispatchTouchEvent(event);
                }
            }

            // Restores both targets and clears the down point so the next gesture starts
            // undecided.
            private void reset() {
                scrollViewActive = true;
                pagerActive = true;
                downX = 0;
                downY = 0;
            }
        };
        touchView.setOnTouchListener(touchListener);
        View view1 = findViewById(R.id.et_control_bar);
        controlBar = view1;
        // Shows the title taken from the launch album; setAlbumTitle may later replace it.
        primaryText.setText(albumTitle);

        // Shares the page currently shown, using the album title as the text; nothing happens when
        // the adapter has no photo at that position, as before photos load.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                PhotoBean photo = pagerAdapter.getPhoto(position);
                if (photo != null) {
                    String url = photo.getUrlShare();
                    String desc = albumTitle;
                    SocialHelper.share(FullscreenActivity.this, url, desc);
                    // Analytics pages are numbered from 1, so pager position 0 is reported as page
                    // 1.
                    int pageOrder = position + 1;
                    String label = GaLabels.format(m2Title, albumTitle, pageOrder);
                    com.google.android.gms.analytics.d_2.a_2 builder = new com.google.android.gms.analytics.d_2.a_2()
                            .a("android")
                            .b(getString(R.string.ga_action_album_share))
                            .c(label);
                    GaTracker.sendEvent(builder.a());
                }
            }
        };
        shareButton.setOnClickListener(listener);
        messageButton.setOnClickListener(commentClickListener);
        messageCountText.setOnClickListener(commentClickListener);
    }

    /**
     * Defined as a field initializer, so it already exists when onCreate calls initCommandViews
     * and wires it to both comment views.
     */
    private View.OnClickListener commentClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            // Opens comments for the current page's share URL under the album title; like sharing,
            // it does nothing without a photo at that position.
            int position = viewPager.getCurrentItem();
            PhotoBean photo = pagerAdapter.getPhoto(position);
            if (photo != null) {
                String url = photo.getUrlShare();
                // Both ids are fixed at 0 for this call.
                long parentId = 0;
                long id = 0;
                SocialHelper.openComments(FullscreenActivity.this, url, albumTitle, parentId, (int) id);
                int pageOrder = position + 1;
                String label = GaLabels.format(m2Title, albumTitle, pageOrder);
                com.google.android.gms.analytics.d_2.a_2 builder = new com.google.android.gms.analytics.d_2.a_2()
                        .a("android")
                        .b(getString(R.string.ga_action_album_comment))
                        .c(label);
                GaTracker.sendEvent(builder.a());
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        // Runs after the presenter's onResume so the presenter gets page 0's share URL on every
        // resume.
        refreshShareUrl();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
        // Reports the swipes made since the last pause as the event label and then clears the
        // count, so each report covers one resumed period.
        GaTracker.sendEvent(new com.google.android.gms.analytics.d_2.a_2()
                .a("android")
                .b(getString(R.string.ga_action_album_swipe_count))
                .c(String.valueOf(swipeCount))
                .a());
        swipeCount = 0;
        // The adult dialog is dismissed and dropped on pause, so the next enter tap passes null to
        // DialogHelper.createAdultDialog.
        if (adultDialog != null) {
            if (adultDialog.isShowing()) {
                adultDialog.dismiss();
            }
            adultDialog = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // Removes the warning page's click listener, which refers back to this activity.
        warningPageView.setButtonClickListener(null);
    }

    /**
     * Always uses the first page, not the one on screen; the URL is null while the adapter has no
     * photos, as on a resume before the album loads.
     */
    private void refreshShareUrl() {
        String url = null;
        PhotoBean photo = pagerAdapter.getPhoto(0);
        if (photo != null) {
            url = photo.getUrlShare();
        }
        presenter.setShareUrl(url);
    }

    /**
     * Before the adapter exists the total comes from the album bean; afterwards it is the
     * adapter's photo count, which is 0 after a load error.
     */
    private void updateTitle(int position) {
        int total = pagerAdapter != null ? pagerAdapter.b() : album.getPics();
        int current = position + 1;
        // Position 4 in a 10-photo album gives "5/10".
        String title = String.format("%d%c%d", current, '/', total);
        setTitle(title);
    }

    /**
     * The scroll container's visibility decides the current state; the app bar, the description
     * container and the control bar are always switched together.
     */
    @Override
    public void toggleControls() {
        int visibility = commandScrollContainer.getVisibility();
        if (visibility == View.VISIBLE) {
            boolean show = false;
            getAppBar().setVisible(show);
            // Hiding the container also changes touch routing, since ACTION_DOWN then leaves every
            // gesture to the pager alone.
            commandScrollContainer.setVisibility(View.GONE);
            controlBar.setVisibility(View.GONE);
        } else {
            boolean show = true;
            getAppBar().setVisible(show);
            commandScrollContainer.setVisibility(View.VISIBLE);
            controlBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from setAdultContent(true); each call builds a new mask and attaches it over the
     * activity's content view.
     */
    private void initAdultMask() {
        adultMask = new AdultMask(this);
        View view = findViewById(android.R.id.content);
        adultMask.attachTo(view);
        AdultMask mask = adultMask;
        AdultMask.Callback callback = new AdultMask.Callback() {

            @Override
            public void onEnterClick() {
                // Every callback returns early once the activity is finishing, so no dialog or
                // navigation starts on a closing page.
                if (isFinishing()) {
                    return;
                }
                // Confirming broadcasts a close-mask event tagged with this activity's hashCode
                // before hiding the mask; declining only hides the mask here.
                adultDialog = DialogHelper.createAdultDialog(FullscreenActivity.this, adultDialog, new DualButtonListener() {

                    @Override
                    public void onPositiveClick(DialogInterface dialog, int which) {
                        if (isFinishing()) {
                            return;
                        }
                        // 廣播關閉成人遮罩的事件
                        Intent intent = new Intent("event_id_close_adult_mask");
                        BroadcastHelper.send(FullscreenActivity.this, intent, FullscreenActivity.this.hashCode());
                        hideAdultMask();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog, int which) {
                        if (isFinishing()) {
                            return;
                        }
                        hideAdultMask();
                    }
                });
                adultDialog.show();
            }

            @Override
            public void onBackClick() {
                if (isFinishing()) {
                    return;
                }
                onBackPressed();
            }
        };
        mask.setCallback(callback);
        // The mask appears only for adult content; otherwise it is attached but its visibility is
        // left unchanged.
        boolean show = this.isAdultContent;
        if (show) {
            adultMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless the album is flagged adult and the mask has been created.
     */
    private void hideAdultMask() {
        if (!isAdultContent) {
            return;
        }
        if (adultMask != null) {
            adultMask.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the adapter's photo list, so getPhoto returns null and the page count becomes 0, then
     * shows the warning page over the pager.
     */
    @Override
    public void showLoadError() {
        pagerAdapter.setPhotos(null);
        pagerAdapter.c();
        warningPageView.show(true);
    }

    /**
     * Does the same clearing as showLoadError and also shows an alert that has only a positive OK
     * label; tapping OK closes the page.
     */
    @Override
    public void showAlbumUnavailable() {
        pagerAdapter.setPhotos(null);
        pagerAdapter.c();
        warningPageView.show(true);
        DialogBuilder builder = new DialogBuilder();
        String title = getResources().getString(R.string.dlg_title_error);
        builder.setTitle(title);
        String message = getResources().getString(R.string.dlg_alert_msg_unavailable_album);
        builder.setMessage(message);
        int positiveBtn = R.string.dlg_btn_ok;
        String positiveLabel = getResources().getString(positiveBtn);
        String negativeLabel = null;
        String neutralLabel = null;
        builder.setButtons(positiveLabel, negativeLabel, neutralLabel);
        DialogButtonListener listener = new DialogButtonListener() {

            @Override
            public void onPositiveClick(DialogInterface dialog, int which) {
                closePage();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, int which) {
                // do nothing
            }

            @Override
            public void onNeutralClick(DialogInterface dialog, int which) {
                // do nothing
            }
        };
        builder.setButtonListener(listener);
        // Dismisses any earlier error dialog first so repeated calls do not leave several dialogs
        // on screen.
        DialogHelper.dismiss(errorDialog);
        Context context = this;
        errorDialog = builder.create(context);
        errorDialog.show();
    }

    /**
     * Expects a non-empty list, since the first photo is dereferenced to get the share URL that is
     * handed to the presenter.
     */
    @Override
    public void showPhotos(List<PhotoBean> photoList) {
        pagerAdapter.setPhotos(photoList);
        pagerAdapter.c();
        int position = 0;
        // The title is reset to page 1 using the new adapter count, so 8 photos give "1/8".
        updateTitle(position);
        PhotoBean photo = pagerAdapter.getPhoto(position);
        String url = photo.getUrlShare();
        presenter.setShareUrl(url);
    }

    @Override
    public void setAlbumTitle(String title) {
        // Updates the field too, so later shares, comment labels and newly created page fragments
        // use the new title.
        albumTitle = title;
        primaryText.setText(title);
    }

    @Override
    public void setDescription(String secondaryTextValue) {
        secondaryText.setText(secondaryTextValue);
    }

    @Override
    public void setAdultContent(boolean show) {
        // The flag is stored before the mask is built because initAdultMask reads it to decide
        // whether to show the mask.
        isAdultContent = show;
        if (isAdultContent) {
            initAdultMask();
        }
    }

    @Override
    public void setCommentCount(int messages) {
        // Zero or negative counts hide the text with INVISIBLE, which keeps its space in the
        // layout so the button does not move.
        if (messages > 0) {
            String messagesText = CountFormatter.format(messages);
            messageCountText.setText(messagesText);
            messageCountText.setVisibility(View.VISIBLE);
        } else {
            messageCountText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setShareEnabled(boolean enabled) {
        shareButton.setEnabled(enabled);
    }

    /**
     * Both comment views share one click listener, so both are enabled or disabled together.
     */
    @Override
    public void setCommentEnabled(boolean enabled) {
        messageCountText.setEnabled(enabled);
        messageButton.setEnabled(enabled);
    }

    @Override
    protected int getUiMode() {
        return 1;
    }

    /**
     * Keeps the list reference it is given rather than a copy and builds one fragment per entry,
     * choosing the fragment type by whether the entry carries an ad.
     */
    private class PhotoPagerAdapter extends android.support.v4.app.r {

        private List<PhotoBean> photos;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Reports 0 pages while no list is set, as after setPhotos(null).
         */
        @Override
        public int b() {
            int emptyCount = 0;
            return photos != null ? photos.size() : emptyCount;
        }

        public void setPhotos(List<PhotoBean> photoList) {
            photos = photoList;
        }

        /**
         * Returns null instead of throwing for a missing list or an out-of-range position; with 3
         * photos, position 3 or -1 gives null.
         */
        public PhotoBean getPhoto(int position) {
            if (photos != null && position >= 0 && position < photos.size()) {
                try {
                    return photos.get(position);
                } catch (IndexOutOfBoundsException e) {
                    // fall through and return null
                }
            }
            return null;
        }

        @Override
        public Fragment a(int position) {
            PhotoBean photoBean = photos.get(position);
            Fragment fragment = null;
            Bundle args;
            // Ordinary photos get a PhotoFragment carrying the menu titles, album title, screen
            // name, launch type and the referrer.
            if (photoBean.getAd() == null) {
                PhotoFragment.ArgsBuilder argsBuilder = PhotoFragment.ArgsBuilder.create(photoBean, position);
                argsBuilder = argsBuilder.setM1Title(m1Title).setM2Title(m2Title).setAlbumTitle(albumTitle)
                        .setGaScreenName(gaScreenName).setLaunchType(launchType).setDmpReferrerUri(dmpReferrerUri);
                args = argsBuilder.build();
                fragment = new PhotoFragment();
                fragment.g(args);
                // Clearing the referrer here means only the first photo fragment created in this
                // activity carries it.
                dmpReferrerUri = null;
            } else {
                // Ad pages get a path of both menu titles joined by a slash, so "News" and
                // "Sports" give "News/Sports".
                String action = m1Title + '/' + m2Title;
                PhotoAdFragment.ArgsBuilder argsBuilder = PhotoAdFragment.ArgsBuilder.Companion.fromAd(photoBean.getAd())
                        .setPosition(position).setTitlePath(action);
                String category = m2Title;
                // The app bar's height is read when the fragment is created.
                argsBuilder = argsBuilder.setM2Title(category).setActionBarHeight(FullscreenActivity.this.getAppBar().getHeight());
                args = argsBuilder.build();
                fragment = new PhotoAdFragment();
                fragment.g(args);
            }
            return fragment;
        }
    }


    /**
     * Collects launch extras under the same keys onCreate reads; create sets the album bean, which
     * onCreate requires, and each setter returns this for chaining.
     */
    public static final class ArgsBuilder {

        private Bundle bundle;

        private ArgsBuilder(Bundle args) {
            bundle = args;
        }

        public static ArgsBuilder create(AlbumBean albumBean) {
            // The 3 is only the bundle's starting capacity; more keys can still be added.
            Bundle args = new Bundle(3);
            args.putSerializable("key_album_bean", albumBean);
            return new ArgsBuilder(args);
        }

        public ArgsBuilder setM1Title(String title) {
            bundle.putString("m1_title", title);
            return this;
        }

        public ArgsBuilder setM2Title(String title) {
            bundle.putString("m2_title", title);
            return this;
        }

        public ArgsBuilder setFlipAds(List<AdBean> flipAds) {
            // The list is converted with ListUtils.toArrayList because a Bundle stores parcelables
            // as an ArrayList.
            ArrayList adList = ListUtils.toArrayList(flipAds);
            bundle.putParcelableArrayList("list_flip_ads", adList);
            return this;
        }

        public ArgsBuilder setBackToPrevious(boolean actionToPrevious) {
            bundle.putBoolean("net.lantetix.phone.ActionBackToPrevious", actionToPrevious);
            return this;
        }

        public ArgsBuilder setGaScreenName(String gaScreenName) {
            bundle.putString("net.lantetix.phone.GaScreenName", gaScreenName);
            return this;
        }

        public ArgsBuilder setLaunchType(int launchType) {
            bundle.putInt("key_launch_type", launchType);
            return this;
        }

        public ArgsBuilder setDmpReferrerUri(String dmpReferrerUri) {
            bundle.putString("net.lantetix.phone.DmpReferrerUri", dmpReferrerUri);
            return this;
        }

        /**
         * Returns the builder's own bundle, so setter calls made after build still change it.
         */
        public Bundle build() {
            return bundle;
        }
    }

}
