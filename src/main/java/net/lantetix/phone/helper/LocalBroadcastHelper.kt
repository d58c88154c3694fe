/*
 * Holds the action strings used for local broadcasts and groups them into named arrays, so that
 * one receiver can be registered for every action in a group at once. The same action can sit in
 * several groups: LEVENT_ID_FONT_SCALE_CHANGED is in three of them.
 */
package net.lantetix.phone.helper

import kotlin.jvm.JvmField

class LocalBroadcastHelper {
    companion object {
        /**
         * Receivers match on the exact string value, not on the constant's name, so changing a
         * value breaks delivery to every sender and receiver that uses it.
         */
        const val LEVENT_ID_FONT_SCALE_CHANGED = "event_id_font_scale_changed"
        const val LEVENT_ID_CLOSE_ADULT_MASK = "event_id_close_adult_mask"
        const val LEVENT_ID_CLOSE_ADULT_MASK_TEMPORARILY = "event_id_close_adult_mask_temporarily"
        const val LEVENT_ID_INTO_FOREGROUND = "event_id_into_foreground"
        const val LEVENT_ID_GO_TO_TOP = "event_id_go_to_top"

        const val LEVENT_ID_CM_TOKEN_REGISTERED = "event_id_cm_token_registered"
        const val LEVENT_ID_SETTINGS_PERMISSION = "event_id_settings_permission"
        const val LEVENT_ID_RESET_SHORTCUT_MEMBER_ICON = "event_reset_shortcut_member_icon"

        @JvmField
        val LEVENTS_OF_BASE = arrayOf(
            LEVENT_ID_FONT_SCALE_CHANGED
        )

        /**
         * Holds the same three actions, in the same order, as LEVENTS_OF_NEWS_CONTENT_FRAGMENT,
         * but as a separate array instance.
         */
        @JvmField
        val LEVENTS_OF_NEWS_PAGER = arrayOf(
            LEVENT_ID_CLOSE_ADULT_MASK,
            LEVENT_ID_CLOSE_ADULT_MASK_TEMPORARILY,
            LEVENT_ID_FONT_SCALE_CHANGED
        )

        @JvmField
        val LEVENTS_OF_PULL_REFRESH_FRAGMENT_BASE = arrayOf(
            LEVENT_ID_INTO_FOREGROUND,
            LEVENT_ID_GO_TO_TOP
        )

        @JvmField
        val LEVENTS_OF_NEWS_CONTENT_FRAGMENT = arrayOf(
            LEVENT_ID_CLOSE_ADULT_MASK,
            LEVENT_ID_CLOSE_ADULT_MASK_TEMPORARILY,
            LEVENT_ID_FONT_SCALE_CHANGED
        )

        @JvmField
        val LEVENTS_OF_GENERIC_SETTINGS_FRAGMENT = arrayOf(
            LEVENT_ID_CM_TOKEN_REGISTERED
        )

        @JvmField
        val LEVENTS_OF_BARCODE_FRAGMENT = arrayOf(
            LEVENT_ID_SETTINGS_PERMISSION
        )

        @JvmField
        val LEVENTS_OF_MAIN_PAGE_ACTIVITY = arrayOf(
            LEVENT_ID_RESET_SHORTCUT_MEMBER_ICON
        )
    }
}
