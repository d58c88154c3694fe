/*
 * Shows one pet member discount: onCreate reads a PetMemberCenterDiscountBean from the intent,
 * loads its image into the banner view and puts its text into the content view. newIntent stores
 * the bean under the same extra key that onCreate reads. Any image request started in onCreate is
 * cleared from the banner in onDestroy.
 */
package net.lantetix.phone.app.view.activity.pet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterDiscountBean

class PetDiscountInfoActivity : BaseActivity() {
    private var bannerImageView: ImageView? = null
    private var contentTextView: TextView? = null
    /**
     * Created only when the bean has a non-empty image and the banner view was found; otherwise it
     * stays null and onDestroy skips the clear call.
     */
    private var imageLoader: EtImageLoader? = null

    override fun initActionBar() {
        super.initActionBar()
        with(iActionBar) {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setCustomHomeIndicatorResId(R.drawable.main_ic_menu_dark_close)
            // The label sends this assignment to the activity's own title rather than resolving it
            // against the iActionBar receiver of the with block.
            this@PetDiscountInfoActivity.title = resources.getString(R.string.pet_member_center_discount_info)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pet_discount_info)

        initActionBar()

        bannerImageView = findViewById(R.id.discount_banner)
        contentTextView = findViewById(R.id.discount_content)

        // Reading it as a plain Parcelable and then type-checking means a missing or differently
        // typed extra leaves both views at their layout defaults.
        val discountInfo = intent.getParcelableExtra<Parcelable>("net.lantetix.phone.DiscountInfo")
        if (discountInfo is PetMemberCenterDiscountBean) {
            // An empty image string skips loading entirely, so the banner keeps its layout image
            // and the placeholder is never shown.
            if (discountInfo.img.isNotEmpty()) {
                bannerImageView?.let {
                    imageLoader = EtImageLoader.with(this)
                    // The same drawable serves as placeholder and error image; the memory cache
                    // stays on, but nothing is written to the disk cache.
                    val options = RequestOptions()
                        .placeholder(R.drawable.main_bg_default_image)
                        .error(R.drawable.main_bg_default_image)
                        .centerCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                    imageLoader?.load(discountInfo.img)?.apply(options)?.into(it)
                }
            }
            contentTextView?.text = discountInfo.content
        }
        // The screen is tracked whether or not a bean was found.
        GATracker.setCurrentScreen(this, getString(R.string.ga_screen_pet_discount_info))
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerImageView?.let {
            // The pending or finished request is cleared before the drawable is dropped.
            imageLoader?.clear(it)
            it.setImageDrawable(null)
        }
    }

    companion object {
        fun newIntent(context: Context, data: PetMemberCenterDiscountBean) = Intent(
            context,
            PetDiscountInfoActivity::class.java
        ).apply {
            putExtra("net.lantetix.phone.DiscountInfo", data)
        }
    }
}
