package app.preview

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum_androidKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class LoremIpsumProvider(
    val index: Ref.IntRef,
    val words: Int
) : Function0<String> {

    override fun invoke(): String {
        // The shared index advances on every call and wraps modulo the source list size, so every
        // word of the list is used before it repeats.
        val word = LoremIpsum_androidKt.a[index.element++ % LoremIpsum_androidKt.a.size] as String
        return word
    }

}
