/*
 * Places children left to right and wraps to a new row when the next child would pass the
 * available width, with set gaps between columns and between rows. All placement happens in
 * onMeasure. It measures each child, sizes the child exactly to its slot and calls layout on it
 * directly, so onLayout is left empty. The layout's height is the bottom of the last row.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import net.lantetix.phone.R;

public class HorizontalLineBreakLayout extends ViewGroup {

    public int columnSpace;
    public int rowSpace;


    public HorizontalLineBreakLayout(Context context) {
        this(context, null);
    }

    public HorizontalLineBreakLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalLineBreakLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalLineBreakLayout);
        // Both spaces default to 0 px.
        rowSpace = typedArray.getDimensionPixelSize(R.styleable.HorizontalLineBreakLayout_lineBreakRowSpace, 0);
        columnSpace = typedArray.getDimensionPixelSize(R.styleable.HorizontalLineBreakLayout_lineBreakColumnSpace, 0);
        typedArray.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int childCount = this.getChildCount();
        // 所有 View 的左右位置
        int left = 0, right;
        // 該 Row 的左右位置
        int rowL, rowR;
        // 總行數 Row（從 0 開始）
        int row = 0, rowT = 0, rowB = 0;
        for (int i = 0; i < childCount; i++) {
            final View childAt = getChildAt(i);
            // measure(0, 0) asks for the child's natural size, because a spec of 0 means
            // UNSPECIFIED mode with size 0.
            childAt.measure(0, 0);
            int childWidth = childAt.getMeasuredWidth();
            int childHeight = childAt.getMeasuredHeight();
            right = left + childWidth;
            // 要換行
            if (right > totalWidth) {
                // 已經有 View 了再換行
                if (left > 0) {
                    row++;
                    left = 0;
                }
                rowL = left;
                if (childWidth > totalWidth) {
                    // View 本身就比最大寬度大，設定為最大寬度
                    rowR = totalWidth;
                } else {
                    rowR = childWidth;
                }
            } else {
                rowL = left;
                rowR = right;
            }
            // The next child starts after this one plus the column gap. For example, a 100 px
            // child at 0 with an 8 px gap sets left to 108.
            left = rowR + columnSpace;
            // 新的一個 Row，須判斷要不要換行
            if (rowL == 0) {
                // 從第二行 Row 開始須換行
                if (row > 0) {
                    rowT = rowB + rowSpace;
                }
                // Row top and bottom are fixed by the first child in each row. Every later child
                // in that row is forced to that height, whether it is taller or shorter.
                rowB = rowT + childHeight;
            }
            childAt.measure(MeasureSpec.makeMeasureSpec(rowR - rowL, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowB - rowT, MeasureSpec.EXACTLY));
            childAt.layout(rowL, rowT, rowR, rowB);
        }
        // Height is the bottom of the last row, which is 0 when there are no children.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowB, MeasureSpec.EXACTLY));
    }

    public void setColumnSpace(int columnSpace) {
        this.columnSpace = columnSpace;
    }

    public void setRowSpace(int rowSpace) {
        this.rowSpace = rowSpace;
    }
}
