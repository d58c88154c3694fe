/*
 * Shows whether the current configuration is in night mode and offers a button that opens a
 * progress dialog, with the action bar's up button acting as back.
 */
package net.lantetix.phone.app.view.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.koin.provider.DefinitionProvider
import kotlinx.coroutines.flow.launchIn
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.R
import net.lantetix.phone.module.ProgressDialogWrapper

class DarkModeCheckerActivity : BaseActivity() {
  /**
   * Created on first access, so the hide call in onDestroy creates the dialog if the button was
   * never pressed.
   */
  internal val dialog: ProgressDialogWrapper by lazy {
    DefinitionProvider(this, 13)() as ProgressDialogWrapper
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_dark_mode_checker)

    // Only the night bits of uiMode are compared, so an undefined night mode also reads as false.
    val isDarkModeOn = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    findViewById<TextView>(R.id.current_mode).text = getString(R.string.generic_settings_is_dark_mode_on, isDarkModeOn.toString())
    // Click collection runs in lifecycleScope and ends when the activity is destroyed.
    findViewById<Button>(R.id.button).flowOfClick {
      dialog.show()
    }
      .launchIn(lifecycleScope)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.title = getString(R.string.generic_settings_dark_mode_checker)
  }

  override fun onDestroy() {
    super.onDestroy()
    dialog.hide()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      onBackPressed()
    }
    return super.onOptionsItemSelected(item)
  }
}
