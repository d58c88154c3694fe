/*
 * Holds a program's text tags in the wrapping row layout. Each tag is built as a single-line,
 * centered text view, and taps are reported through an optional listener. Adding a tag reuses a
 * view from the scrap list when one is there, inserts it, and then moves children past the maximum
 * count back into the scrap list. Removing a tag also parks its view there. Styling comes from the
 * layout's attributes, with a default background when none is given.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;

import net.lantetix.phone.R;

/**
 * 節目表的 Tags 容器
 */
public class ProgramTagLayout extends HorizontalLineBreakLayout
        implements View.OnClickListener {
    /**
     * While this is null, taps on tags are ignored.
     */
    public ITagClickListener tagClickListener;
    /**
     * Removed tag views kept for reuse. A view is added only while the list is smaller than
     * maxCount.
     */
    public final ArrayList<FontScaleTextView> scrapViews;
    public final int backgroundRes;
    public final int textAppearanceRes;
    public final int minTagHeight;
    public final int tagPadding;
    public final boolean useFontScale;
    private static final int UNLIMITED = Integer.MAX_VALUE;
    public int maxCount = UNLIMITED;


    public ProgramTagLayout(Context context) {
        this(context, null);
    }

    public ProgramTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgramTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgramTagLayout);
        textAppearanceRes = ta.getResourceId(R.styleable.ProgramTagLayout_tagTextAppearance, 0);
        minTagHeight = ta.getDimensionPixelSize(R.styleable.ProgramTagLayout_tagMinHeight, 0);
        backgroundRes = ta.getResourceId(R.styleable.ProgramTagLayout_tagBackground, 0);
        // Font scaling defaults to on, and the maximum count defaults to no limit, when these
        // attributes are absent.
        useFontScale = ta.getBoolean(R.styleable.ProgramTagLayout_tagUseFontScale, true);
        maxCount = ta.getInt(R.styleable.ProgramTagLayout_tagMaxCount, UNLIMITED);
        ta.recycle();
        
        // Extra horizontal padding added on both sides of each newly built tag view.
        tagPadding = context.getResources().getDimensionPixelSize(R.dimen.common_m4);

        scrapViews = new ArrayList<>(3);
    }

    public boolean addTag(String tag) {
        return addTag(tag, -1);
    }

    public boolean addTag(String tag, int index) {
        // Null or empty text returns false and adds no view.
        if (TextUtils.isEmpty(tag)) {
            // 傳入的 Tag 無值
            return false;
        }
        // A reused view keeps the style, padding and click listener it was given when first built,
        // and only its text is replaced.
        FontScaleTextView tagView = getScrapView();
        if (tagView == null) {
            tagView = getView();
        }
        tagView.setText(tag);
        // The description uses the child count before this tag is added, so appended tags are
        // numbered from 0.
        tagView.setContentDescription("FontScaleTextView" + getTagCount());
        // An index of -1 appends the tag at the end.
        this.addView(tagView, index, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int tagViewCount = getTagCount();
        // Children past maxCount are removed from the end backwards. For example, maxCount 3 with
        // four tags removes the one at index 3, which may be the tag just added.
        if (tagViewCount >= maxCount) {
            for (int i = tagViewCount - 1; i >= maxCount; --i) {
                View view = getChildAt(i);
                removeView(view);
                FontScaleTextView fsTextView = (FontScaleTextView) view;
                if (scrapViews.size() < maxCount) {
                    scrapViews.add(fsTextView);
                }
            }
        }
        return true;
    }

    private FontScaleTextView getScrapView() {
        if (scrapViews.size() > 0) {
            return scrapViews.remove(0);
        }
        return null;
    }

    private FontScaleTextView getView() {
        FontScaleTextView tagView = new FontScaleTextView(getContext(), useFontScale, 1);
        tagView.setHorizontallyScrolling(true);
        tagView.setMaxLines(1);
        // A resource id of 0 means the attribute was not set. In that case no text appearance is
        // applied and the default background is used.
        if (textAppearanceRes > 0) {
            TextViewCompat.setTextAppearance(tagView, textAppearanceRes);
        }
        if (backgroundRes > 0) {
            tagView.setBackgroundResource(backgroundRes);
        } else {
            tagView.setBackgroundResource(R.drawable.btn_intro_tag_bg);
        }
        tagView.setMinHeight(minTagHeight);
        // 設定文字置中
        tagView.setGravity(Gravity.CENTER);
        // 設定左右空白
        tagView.setPadding(tagView.getPaddingLeft() + tagPadding,
                tagView.getPaddingTop(),
                tagView.getPaddingRight() + tagPadding,
                tagView.getPaddingBottom()
        );
        // All tags share this layout as their click listener, and onClick forwards each tap to
        // tagClickListener.
        tagView.setOnClickListener(this);
        return tagView;
    }

    /**
     * 取得目前有幾個 Tag
     *
     * @return 目前有幾個 Tag
     */
    public int getTagCount() {
        return this.getChildCount();
    }

    @Override
    public void onClick(View v) {
        if (tagClickListener != null) {
            // The tapped view is cast to TextView so its current text can be passed along.
            tagClickListener.onTagClick(v, ((TextView) v).getText());
        }
    }

    public boolean removeTag(String tag) {
        int tagCount = getTagCount();
        for (int i = 0; i < tagCount; i++) {
            View tagView = getChildAt(i);
            // Only the first tag whose text matches is removed, and then the method returns.
            if (tagView != null && ((FontScaleTextView) tagView).getText().equals(tag)) {
                this.removeView(tagView);
                if (scrapViews.size() < maxCount) {
                    scrapViews.add((FontScaleTextView) tagView);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A new maximum takes effect on the next addTag. Existing tags and scrap views are not trimmed
     * here.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * 將其中某一個 Tag 設定成選取的狀態，其他設定為非選取狀態
     *
     * @param selectedIndex 選取的 Tag
     */
    public void setSelectedTag(int selectedIndex) {
        int tagCount = getTagCount();
        for (int i = 0; i < tagCount; i++) {
            View tagView = getChildAt(i);
            if (tagView != null) {
                // Exactly one tag ends up selected, or none when the index is out of range. For
                // example, -1 clears every tag.
                tagView.setSelected(i == selectedIndex);
            }
        }
    }

    public interface ITagClickListener {
        /**
         * Called with the tapped tag view and its text.
         */
        void onTagClick(View view, CharSequence text);
    }

    public void setTagClickListener(ITagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }
}
