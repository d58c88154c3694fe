/*
 * Lays out a horizontal row of five star images, tinting the stars beyond the given rating with an
 * unselected color.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import net.lantetix.phone.R

private const val STAR_NUM = 5

class StarRatingView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
  ) : LinearLayout(context, attrs, defStyleAttr) {
    init {
      orientation = HORIZONTAL
    }

    // Rebuilds the row from scratch on each call. starIndex is clamped to 0..5: 7 gives 5 and -2
    // gives 0. With 3, stars 0 to 2 keep the drawable's own color and stars 3 and 4 get the color
    // filter.
    fun create(
      starIndex: Int,
      size: Int = resources.getDimensionPixelOffset(R.dimen.horoscope_star_width_height_small),
      margin: Int = resources.getDimensionPixelOffset(R.dimen.horoscope_star_margin_small),
      @ColorRes unselectedColorResId: Int = R.color.common_brand_light
    ) {
      removeAllViews()
      val starNum = when {
        starIndex >= STAR_NUM -> STAR_NUM
        starIndex <= 0 -> 0
        else -> starIndex
      }
      var starView: ImageView
      for (i in 0 until STAR_NUM) {
        starView = ImageView(context)
        starView.setImageResource(R.drawable.ui_star)
        if (i > (starNum - 1)) {
          starView.setColorFilter(ContextCompat.getColor(starView.context, unselectedColorResId))
        }

        // Every star but the last gets a right margin, so spacing appears only between stars.
        starView.layoutParams = LayoutParams(size, size).apply {
          if (i != STAR_NUM - 1) {
            setMargins(0, 0, margin, 0)
          }
        }

        addView(starView)
      }
    }
  }
