/*
 * An IOException subclass that carries the HTTP status code of a failed response for callers to
 * inspect.
 */
package net.lantetix.phone.module.retrofit

import java.io.IOException

class NotFoundException(val statusCode: Int) : IOException() {
}
