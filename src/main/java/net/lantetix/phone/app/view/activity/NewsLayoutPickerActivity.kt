/*
 * A settings screen where the user picks between the large and small news list layouts. Tapping
 * either container stores the choice in the injected preference, redraws the selection and sends
 * an analytics event. onStart redraws from the stored value, so the screen matches it each time it
 * becomes visible. The chosen option is shown at full opacity with its board visible, and the
 * other is dimmed with its board hidden.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.GATracker
import org.koin.android.ext.android.inject

class NewsLayoutPickerActivity : BaseActivity(), View.OnClickListener {

    /**
     * 大版型
     */
    private lateinit var largeContainer: View
    private lateinit var largeText: View
    private lateinit var largeImg: View
    private lateinit var largeBoard: View

    /**
     * 小版型
     */
    private lateinit var smallContainer: View
    private lateinit var smallText: View
    private lateinit var smallImg: View
    private lateinit var smallBoard: View

    /**
     * Opacity for the chosen option's title and image, while the other option gets
     * unselectedAlpha.
     */
    private val selectedAlpha = 1f
    private val unselectedAlpha = 0.6f

    /**
     * Koin lazy injection, which is resolved on the first read of the preference property declared
     * at the bottom of the class.
     */
    private val preferenceDelegate = inject<IEtPreference>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_news_layout_picker)
        initActionBar()
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setTitle(resources.getString(R.string.generic_settings_news_layout))
        initViews()
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreate, so the views bound in initViews already exist.
        selectLayoutMode(preference.layoutPreference().isLargeLayout())
    }

    override fun onClick(v: View?) {
        val layoutTypeName: String

        // Only the two containers have this listener, so any view other than largeContainer means
        // the small layout.
        if (v == largeContainer) {
            preference.layoutPreference().setLargeLayout(true)
            selectLayoutMode(true)
            layoutTypeName = getString(R.string.ga_layout_large)
        } else {
            preference.layoutPreference().setLargeLayout(false)
            selectLayoutMode(false)
            layoutTypeName = getString(R.string.ga_layout_small)
        }

        // The event category is the menu type name and the list-layout setup name joined by a
        // dash, and the action is the chosen layout's name.
        GATracker
            .easySend(
                getString(R.string.ga_menu_type_h) + "-" + getString(R.string.ga_list_layout_setup),
                layoutTypeName
            )
    }

    private fun initViews() {
        largeContainer = findViewById(R.id.large_container)
        largeContainer.setOnClickListener(this)
        largeText = findViewById(R.id.large_title)
        largeImg = findViewById(R.id.large_img)
        largeBoard = findViewById(R.id.large_board)

        smallContainer = findViewById(R.id.small_container)
        smallContainer.setOnClickListener(this)
        smallText = findViewById(R.id.small_title)
        smallImg = findViewById(R.id.small_img)
        smallBoard = findViewById(R.id.small_board)
    }

    /**
     * The boards use INVISIBLE rather than GONE, so a hidden board keeps its space and the layout
     * does not shift when the selection changes.
     */
    private fun selectLayoutMode(isLarge: Boolean) {
        if (isLarge) {
            largeText.alpha = selectedAlpha
            largeImg.alpha = selectedAlpha
            largeBoard.visibility = View.VISIBLE

            smallText.alpha = unselectedAlpha
            smallImg.alpha = unselectedAlpha
            smallBoard.visibility = View.INVISIBLE
        } else { // is Small
            largeText.alpha = unselectedAlpha
            largeImg.alpha = unselectedAlpha
            largeBoard.visibility = View.INVISIBLE

            smallText.alpha = selectedAlpha
            smallImg.alpha = selectedAlpha
            smallBoard.visibility = View.VISIBLE
        }
    }

    private val preference: IEtPreference by preferenceDelegate

}
