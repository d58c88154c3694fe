/*
 * Shows a task's progress as a coloured count text with a horizontal progress bar beneath it, both
 * built in code inside a RelativeLayout. The constructor creates the text first, then the bar,
 * which is placed below the text by the text's id. It then applies TaskProgress.Init so the views
 * start filled in. Later updates go through setProgress, which moves the bar and rebuilds the
 * count text through SpanBuilder, picking colours by the progress subtype.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.utils.widget.BaseTextView
import net.lantetix.phone.R
import net.lantetix.phone.module.ITaskMonitor.TaskProgress
import net.lantetix.phone.module.dsl.SpanBuilder
import runnables.ProgressLayoutRunnable

/**
 * A horizontal progress bar with a progress text above it.
 * - First row is the progress text.
 * - Second row is the progress bar.
 */
class HorizontalProgressBar : RelativeLayout {
    internal val progressText: BaseTextView
    internal val progressBar: ProgressBar

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // first row: progress text
        progressText = BaseTextView(context).apply {
            // The id must be set before the bar's BELOW rule is added, because that rule refers to
            // it.
            id = R.id.progress_text
            TextViewCompat.setTextAppearance(this, R.style.main_regular_brand_medium_xs)
        }
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .run {
                addView(progressText, this)
            }

        // second row: progress bar
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            // With max fixed at 100, TaskProgress.value is shown out of 100; for example, a value
            // of 40 fills 40 of 100 units.
            max = 100
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.main_frame_horizontal_progress)
        }
        LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.horizontal_progressbar_height)
        )
            .apply {
                addRule(BELOW, progressText.id)
            }
            .run { addView(progressBar, this) }

        // This runs last because setProgress writes to both progressBar and progressText, which
        // are only assigned above.
        setProgress(TaskProgress.Init())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The runnable is posted rather than run inline, so it runs after this measure pass
        // finishes; a new one is posted on every measure.
        post(ProgressLayoutRunnable(this, 4))
    }

    /**
     * Set the progress to be displayed. This includes both the horizontal progress bar and the
     * completed/total count text.
     */
    fun setProgress(taskProgress: TaskProgress) {
        progressBar.progress = taskProgress.value
        // The bar is updated even when totalCount is null; in that case the function returns here
        // and the previous text stays.
        val totalCount = taskProgress.totalCount ?: return
        val completedCount = taskProgress.completedCount
        when (taskProgress) {
            is TaskProgress.Completed -> {
                val builder = SpanBuilder(progressText)
                builder.color(context.getColorById(R.color.common_secondary_1st)) {
                    context.resources.getString(R.string.member_center_done_already) + " $completedCount/$totalCount"
                }
            }
            is TaskProgress.Init -> {
                val builder = SpanBuilder(progressText)
                builder.color(context.getColorById(R.color.common_brand_medium)) {
                    context.resources.getString(R.string.member_center_done_already) + " $completedCount/$totalCount"
                }
            }
            is TaskProgress.InProgress -> {
                // The in-progress text is built from three spans so that only the completed count
                // takes the secondary colour, while the label and the slash with the total stay in
                // the brand colour.
                val builder = SpanBuilder(progressText)
                builder.color(context.getColorById(R.color.common_brand_medium)) {
                    context.resources.getString(R.string.member_center_done_already) + " "
                }
                builder.color(context.getColorById(R.color.common_secondary_1st)) { "$completedCount" }
                builder.color(context.getColorById(R.color.common_brand_medium)) { "/$totalCount" }
            }
        }
    }
}
