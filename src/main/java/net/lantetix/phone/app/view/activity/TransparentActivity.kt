/*
 * Finishes itself right after creation, so starting it shows no screen.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class TransparentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
