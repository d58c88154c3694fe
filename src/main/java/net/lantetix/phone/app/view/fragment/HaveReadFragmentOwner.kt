/*
 * Wraps a fragment as a no-argument function that returns that same fragment.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class HaveReadFragmentOwner(val fragment: Fragment) : Function0<Fragment> {
  override fun invoke(): Fragment = this@HaveReadFragmentOwner.fragment
}
