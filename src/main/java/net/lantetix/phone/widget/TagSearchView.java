/*
 * Builds, entirely in code, a panel with a title row and close button above a vertical list. It
 * adds a warning page covering the same area as the list, and a progress indicator centered in the
 * panel. initViews, which every constructor calls, creates and adds the children and records their
 * constraints in one ConstraintSet applied at the end. The list, warning page and progress bar
 * therefore all start invisible. onDraw paints the header band and divider behind the children.
 * Callers set the adapter and texts, then switch what shows with show/hide, showPageProgress,
 * showListViewIfNeed and showPageView.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.lantetix.module.common.extensions.ViewExtensionsKt;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.interfaces.ITagSearchView;

/**
 * Custom view for tag search result.
 *
 */
public class TagSearchView extends ConstraintLayout implements ITagSearchView {

    /**
     * These are the values accepted by showPageView and checked by the Page annotation. Any other
     * int matches no case and changes nothing.
     */
    public static final int PAGE_LIST    = 1;
    public static final int PAGE_EMPTY   = 2;
    public static final int PAGE_ERROR   = 3;

    /*
     * Use class variable to reduce memory allocation when onDraw()
     */
    public Paint dividerPaint;

    /**
     * These colors are resolved once in initViews. backgroundColor fills this view, the list and
     * the warning page. contentColor fills the header above the divider, and dividerColor fills
     * the divider.
     */
    public int dividerColor;
    public int backgroundColor;
    public int contentColor;

    /**
     * Every constructor calls initViews, which creates these children, so they are non-null once
     * construction returns.
     */
    public FontScaleTextView titleText;
    public ImageView closeButton;
    public RecyclerView listView;
    public WarningPageView warningPage;
    public View progressBar;

    public TagSearchView(Context context) {
        super(context);
        initViews(context);
    }

    public TagSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TagSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * For each child, it creates the view, adds it, and records its constraints on cs. None of the
     * constraints take effect until cs.applyTo at the end.
     */
    public final void initViews(Context context) {
        Resources res = context.getResources();
        backgroundColor = ContextCompat.getColor(context, R.color.common_brand_light);
        dividerColor = ContextCompat.getColor(context, R.color.tag_search_divider);
        contentColor = ContextCompat.getColor(context, R.color.common_wh);

        // ViewGroups skip onDraw by default. Clearing this flag is what lets onDraw paint the
        // header and divider.
        setWillNotDraw(false);
        setBackgroundColor(backgroundColor);
        // Being clickable makes this view consume touches that land on it, so they do not pass
        // through to views behind the panel.
        setClickable(true);

        dividerPaint = new Paint();

        final int spacing_m1 = res.getDimensionPixelSize(R.dimen.common_m1);
        final int spacing_m4 = res.getDimensionPixelSize(R.dimen.common_m4);
        final int headerHeight = res.getDimensionPixelSize(R.dimen.live_tab_height);

        ConstraintSet cs = new ConstraintSet();
        cs.clone(this);

        // title text
        titleText = new FontScaleTextView(context, true, 1);
        titleText.setId(R.id.et_tag_search_title);
        titleText.setMaxLines(1);
        TextViewCompat.setTextAppearance(titleText, R.style.main_bold_brand_l);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleText);

        // A width of 0 means match constraints, so the title stretches from the left margin to the
        // close button. Referring to the button's id before the button is added works because
        // constraints resolve only at applyTo.
        cs.constrainWidth(R.id.et_tag_search_title, 0);
        cs.constrainHeight(R.id.et_tag_search_title, headerHeight);
        cs.connect(R.id.et_tag_search_title, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, spacing_m4);
        cs.connect(R.id.et_tag_search_title, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.connect(R.id.et_tag_search_title, ConstraintSet.RIGHT, R.id.et_tag_search_close_btn, ConstraintSet.LEFT);

        // close button
        closeButton = new ImageView(context);
        closeButton.setId(R.id.et_tag_search_close_btn);
        closeButton.setImageResource(R.drawable.main_ic_clear);
        addView(closeButton);
        ViewExtensionsKt.increaseTouchArea(closeButton, spacing_m4);

        cs.constrainWidth(R.id.et_tag_search_close_btn, ConstraintSet.WRAP_CONTENT);
        cs.constrainHeight(R.id.et_tag_search_close_btn, ConstraintSet.WRAP_CONTENT);
        cs.connect(R.id.et_tag_search_close_btn, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, spacing_m1);
        cs.connect(R.id.et_tag_search_close_btn, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, spacing_m4);
        // The top is tied to the parent with spacing_m1 and the bottom to the title's bottom with
        // spacing_m1. This keeps the wrap-content button centered within the header row.
        cs.connect(R.id.et_tag_search_close_btn, ConstraintSet.BOTTOM, R.id.et_tag_search_title, ConstraintSet.BOTTOM, spacing_m1);

        // list view
        listView = new RecyclerView(context);
        listView.setId(R.id.et_tag_search_list);
        listView.setBackgroundColor(backgroundColor);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        addView(listView);

        // Zero width and height, with all four sides connected, make the list fill everything
        // under the header. The warning page gets the identical box, so it covers the list when it
        // is visible.
        cs.constrainWidth(R.id.et_tag_search_list, 0);
        cs.constrainHeight(R.id.et_tag_search_list, 0);
        cs.connect(R.id.et_tag_search_list, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        cs.connect(R.id.et_tag_search_list, ConstraintSet.TOP, R.id.et_tag_search_title, ConstraintSet.BOTTOM);
        cs.connect(R.id.et_tag_search_list, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        cs.connect(R.id.et_tag_search_list, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        // warning page
        warningPage = new WarningPageView(context);
        warningPage.setId(R.id.warning_page);
        warningPage.setVisibility(INVISIBLE);
        warningPage.setBackgroundColor(backgroundColor);

        cs.constrainWidth(R.id.warning_page, 0);
        cs.constrainHeight(R.id.warning_page, 0);
        cs.connect(R.id.warning_page, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        cs.connect(R.id.warning_page, ConstraintSet.TOP, R.id.et_tag_search_title, ConstraintSet.BOTTOM);
        cs.connect(R.id.warning_page, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        cs.connect(R.id.warning_page, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        addView(warningPage);

        // progress bar
        View progressLayout = inflate(context, R.layout.progress_loading_large, this);
        progressBar = progressLayout.findViewById(R.id.pager_progressBar);
        progressBar.setVisibility(INVISIBLE);

        cs.constrainWidth(R.id.pager_progressBar, ConstraintSet.WRAP_CONTENT);
        cs.constrainHeight(R.id.pager_progressBar, ConstraintSet.WRAP_CONTENT);
        cs.connect(R.id.pager_progressBar, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        cs.connect(R.id.pager_progressBar, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.connect(R.id.pager_progressBar, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        cs.connect(R.id.pager_progressBar, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        // applyTo also writes each constrained child's stored visibility, which defaults to
        // visible. The three children are therefore set back to INVISIBLE afterwards.
        cs.applyTo(this);
        listView.setVisibility(INVISIBLE);
        warningPage.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }

    @Override
    public void hide(boolean animate) {
        // Returns early when the panel is not visible, so repeated calls do not restart the
        // animation.
        if (getVisibility() != VISIBLE) {
            return;
        }
        // Cancels any running show animation first so it does not combine with the hide animation.
        clearAnimation();

        if (animate) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            // Slides the panel down by its own measured height while fading it from opaque to
            // clear. The set applies its interpolator and 400 ms duration to both parts.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, getMeasuredHeight());
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(400);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);

            startAnimation(animationSet);
        }

        // GONE is set straight away in both cases. With animate, the slide and fade were started
        // just before this.
        setVisibility(GONE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int width = getMeasuredWidth();
        getMeasuredHeight();
        // Header height comes from the title, which is constrained to the headerHeight dimension.
        // The divider takes the last dividerHeight pixels of that band. For example, a 48 px
        // header with a 2 px divider fills 0–46 with contentColor and 46–48 with dividerColor.
        int headerHeight = titleText.getMeasuredHeight();

        Resources res = getResources();

        int dividerHeight = res.getDimensionPixelSize(R.dimen.tag_search_divider);
        final float dividerTop = (float) headerHeight - dividerHeight;

        dividerPaint.setColor(contentColor);
        canvas.drawRect(0, 0, width, dividerTop, dividerPaint);

        dividerPaint.setColor(dividerColor);
        canvas.drawRect(0, dividerTop, width, dividerTop + dividerHeight, dividerPaint);

        // Children are drawn after onDraw, so both rectangles end up behind the title text and the
        // close button.
        super.onDraw(canvas);
    }

    @Override
    public void setCloseButtonClickListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    @Override
    public void setEmptyText(@StringRes int resId) {
        warningPage.setPageStyle(new PageStyle.Empty(resId));
    }

    @Override
    public void performCloseButtonClick() {
        // callOnClick runs the listener set through setCloseButtonClickListener directly, with no
        // click sound or pressed state. It returns false and does nothing when no listener is set.
        closeButton.callOnClick();
    }

    @Override
    public void setErrorText(@StringRes int resId) {
        // Pairs the given message with the reload string, passed as the second argument of the
        // error style.
        warningPage.setPageStyle(
                new PageStyle.Error(resId, R.string.dlg_btn_reload)
        );
    }

    @Override
    public void setListAdapter(RecyclerView.Adapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void setReloadButtonClickListener(WarningPageView.OnButtonClickListener l) {
        warningPage.setButtonClickListener(l);
    }

    @Override
    public void setSearchTag(CharSequence tag) {
        // The tag is substituted as a format argument into the R.string.tag_search_title string.
        String title = getResources().getString(R.string.tag_search_title, tag);
        titleText.setText(title);
    }

    @Override
    public void show(boolean animate) {
        // Returns early when already visible, mirroring hide. Otherwise it optionally fades in
        // from clear to opaque over 400 ms.
        if (getVisibility() == VISIBLE) {
            return;
        }

        if (animate) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(400);
            animationSet.addAnimation(alphaAnimation);

            startAnimation(animationSet);
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void showListViewIfNeed() {
        // Needs an adapter set through setListAdapter, because getAdapter() returns null before
        // that. An empty adapter makes the list INVISIBLE, so it keeps its place in the layout.
        int visibility = listView.getAdapter().getItemCount() == 0 ? INVISIBLE : VISIBLE;
        listView.setVisibility(visibility);
    }

    @Override
    public void showPageProgress(boolean show) {
        int visibility = (show) ? VISIBLE : INVISIBLE;
        // Only touches the progress bar when its visibility actually changes.
        if (visibility != progressBar.getVisibility()) {
            progressBar.setVisibility(visibility);
        }
    }

    @Override
    public void showPageView(@Page int pageType) {
        // Each case only forwards to the warning page. The list's own visibility is handled
        // separately by showListViewIfNeed.
        switch (pageType) {
            case PAGE_LIST: {
                warningPage.showContent();
                break;
            }
            case PAGE_EMPTY: {
                warningPage.showEmpty();
                break;
            }
            case PAGE_ERROR: {
                warningPage.showError();
                break;
            }
        }
    }

    /**
     * Lint uses this annotation to flag ints other than the three page values at call sites. With
     * SOURCE retention, it is dropped at compile time.
     */
    @IntDef(value = { PAGE_LIST, PAGE_EMPTY, PAGE_ERROR })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Page {}
}
