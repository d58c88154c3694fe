/*
 * Wraps a BuiltInsResourceLoader as a function from resource path to InputStream, passing each
 * call and any null result straight through.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsResourceLoader
import java.io.InputStream

// Function reference to BuiltInsResourceLoader.loadResource
class ResourceLoaderAdapter(private val loader: BuiltInsResourceLoader) : (String) -> InputStream? {
    override fun invoke(path: String): InputStream? {
        return loader.loadResource(path)
    }
}
