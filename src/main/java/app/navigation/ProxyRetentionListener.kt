/*
 * Does one of two unrelated jobs, depending on what target holds. As a navigation bar listener it
 * routes the selected item through NavigationUI with a NavController. As a task success listener
 * it saves proxyRetention to preferences using a Context.
 */
package app.navigation

import android.content.Context
import android.content.SharedPreferences
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.navigation.NavigationBarView
import app.common.BannerState2

class ProxyRetentionListener : NavigationBarView.OnItemSelectedListener, OnSuccessListener<Void?> {
    val target: Any
    val proxyRetention: Boolean

    constructor(target: Any, proxyRetention: Boolean) {
        this.target = target
        this.proxyRetention = proxyRetention
    }


    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return NavigationUI.onNavDestinationSelected(item, target as NavController, proxyRetention)
    }

    override fun onSuccess(unusedResult: Void?) {
        val context = target as Context
        val retain = proxyRetention
        val sharedPreferences: SharedPreferences = BannerState2.getPreferences(context)
        val edit: SharedPreferences.Editor = sharedPreferences.edit()
        // Stored under the key proxy_retention; apply updates the in-memory preferences at once
        // and writes to disk in the background.
        edit.putBoolean("proxy_retention", retain)
        edit.apply()
    }

}
