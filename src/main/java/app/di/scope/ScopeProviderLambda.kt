package app.di.scope

import android.content.ComponentCallbacks
import org.koin.android.scope.createScope
import org.koin.android.scope.getScopeOrNull
import org.koin.core.scope.Scope

// Mode 0 reuses an existing scope when there is one; any other mode always creates a new scope.
class ScopeProviderLambda(val componentCallbacks: ComponentCallbacks, val mode: Int) : () -> Scope {
    override fun invoke(): Scope {
        return when (mode) {
            // A new scope is created only when the component has none yet.
            0 -> componentCallbacks.getScopeOrNull() ?: componentCallbacks.createScope()
            else -> componentCallbacks.createScope()
        }
    }
}
