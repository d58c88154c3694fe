package app.preview

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum_androidKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class LoremIpsumProvider(
    val index: Ref.IntRef,
    val words: Int
) : Function0<String> {

    override fun invoke(): String {
        // The shared index advances on every call and wraps modulo words, so 7 with words 5 reads
        // 2.
        val word = LoremIpsum_androidKt.a[index.element++ % words] as String
        return word
    }

}
