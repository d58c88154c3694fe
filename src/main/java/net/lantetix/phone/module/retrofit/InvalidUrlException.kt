/*
 * IOException whose message is "Invalid Url" unless another is given.
 */
package net.lantetix.phone.module.retrofit

import java.io.IOException

class InvalidUrlException(override val message: String = "Invalid Url") : IOException(message)
