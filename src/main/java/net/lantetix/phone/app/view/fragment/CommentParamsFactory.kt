/*
 * Builds Koin injection parameters holding the single string "EtCommentFragment" on every call.
 */
package net.lantetix.phone.app.view.fragment

import org.koin.core.parameter.parametersOf

private object CommentParamsFactory : () -> Any? {
    override fun invoke(): Any = parametersOf("EtCommentFragment")
}
