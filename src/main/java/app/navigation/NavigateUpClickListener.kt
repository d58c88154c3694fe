/*
 * Click listener that navigates up through NavigationUI, using the stored controller and app bar
 * configuration; the clicked view is never read.
 */
package app.navigation

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

class NavigateUpClickListener : View.OnClickListener {

    val navController: NavController
    val configuration: AppBarConfiguration
    val kind: Int

    /**
     * The fields are set once here and never reassigned, so one instance always targets the same
     * controller and configuration.
     */
    constructor(navController: NavController, configuration: AppBarConfiguration, kind: Int) {
        this.navController = navController
        this.configuration = configuration
        this.kind = kind
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> NavigationUI.navigateUp(navController, configuration)
            else -> NavigationUI.navigateUp(navController, configuration)
        }
    }

}
