package net.lantetix.phone.utils

import app.callbacks3.TypeSupport

/**
 * Build-time settings of this product (the lantetix online build), read through [constant].
 */
enum class ConstantKey {
    BUILD_TYPE_SUPPORT_MAP,
    BUILD_DMP_PROPERTY,
    BUILD_FEATURE_FAVORITE_CHANNEL,
    BUILD_FEATURE_GA4_TRACKING_DISABLED,
    BUILD_FEATURE_PUSH_CHANNEL,
    BUILD_FEATURE_NEWS_READ,
    BUILD_FEATURE_INVITE_CODE,
    BUILD_FEATURE_WEATHER,
    BUILD_FEATURE_EMI_BANNER,
    BUILD_FEATURE_ET_TASK,
    BUILD_FEATURE_ET_PETS,
    BUILD_FEATURE_GMA_WEBVIEW,
    BUILD_FEATURE_TUTORIAL,
    BUILD_FEATURE_SHORTCUT_BUBBLE,
    BUILD_FEATURE_NO_AD_SETTING,
    BUILD_SEARCH_NEWS_KIND,
    BUILD_BOOKMARK_NEWS_CAMPAIGN,
    BUILD_BOOKMARK_VIDEO_CAMPAIGN,
    BUILD_BOOKMARK_SUBCATEGORY_CAMPAIGN,
    BUILD_BOOKMARK_PROGRAM_CAMPAIGN,
    BUILD_REGISTER_SOURCE
}

private const val FEATURE_ET_TASK = true
private const val FEATURE_INVITE_CODE = true

/**
 * Which parts of the app support each one-letter menu type: menu, push, realtime, subchannel,
 * navi image / realtime / short video plugins, video featured banner, member center shortcut.
 * The values are the first commit's map (app/video/compose2/ServiceProvider.java, index 22);
 * "n" and "s" take its typeNSupport / typeSSupport as on, "t" and "u" follow the task and
 * invite-code features.
 */
private val typeSupportMap: Map<String, TypeSupport> = mapOf(
    "a" to TypeSupport(true, true, true, true, false, true, false, false, false),
    "b" to TypeSupport(false, true, true, false, false, true, false, false, false),
    "c" to TypeSupport(false, true, true, false, false, true, false, false, false),
    "d" to TypeSupport(false, true, true, false, false, true, false, false, false),
    "e" to TypeSupport(true, true, true, true, true, true, true, true, true),
    "f" to TypeSupport(true, true, true, true, true, true, true, true, true),
    "g" to TypeSupport(true, false, false, false, false, false, false, false, false),
    "h" to TypeSupport(true, false, false, false, false, false, false, false, false),
    "j" to TypeSupport(true, true, true, false, false, true, false, false, false),
    "k" to TypeSupport(true, true, true, false, false, true, false, false, false),
    "m" to TypeSupport(true, true, true, false, false, true, false, false, false),
    "n" to TypeSupport(true, true, true, false, false, true, false, false, false),
    "s" to TypeSupport(false, false, false, false, false, false, false, false, true),
    "t" to TypeSupport(false, false, false, false, false, false, false, false, FEATURE_ET_TASK),
    "u" to TypeSupport(false, false, false, false, false, false, false, false, FEATURE_INVITE_CODE)
)

private val constants: Map<ConstantKey, Any?> = mapOf(
    ConstantKey.BUILD_TYPE_SUPPORT_MAP to typeSupportMap,
    ConstantKey.BUILD_DMP_PROPERTY to "lantetix_app",
    ConstantKey.BUILD_FEATURE_FAVORITE_CHANNEL to true,
    ConstantKey.BUILD_FEATURE_GA4_TRACKING_DISABLED to false,
    ConstantKey.BUILD_FEATURE_PUSH_CHANNEL to true,
    ConstantKey.BUILD_FEATURE_NEWS_READ to true,
    ConstantKey.BUILD_FEATURE_INVITE_CODE to FEATURE_INVITE_CODE,
    ConstantKey.BUILD_FEATURE_WEATHER to true,
    ConstantKey.BUILD_FEATURE_EMI_BANNER to true,
    ConstantKey.BUILD_FEATURE_ET_TASK to FEATURE_ET_TASK,
    ConstantKey.BUILD_FEATURE_ET_PETS to true,
    ConstantKey.BUILD_FEATURE_GMA_WEBVIEW to true,
    ConstantKey.BUILD_FEATURE_TUTORIAL to true,
    ConstantKey.BUILD_FEATURE_SHORTCUT_BUBBLE to true,
    ConstantKey.BUILD_FEATURE_NO_AD_SETTING to true,
    ConstantKey.BUILD_SEARCH_NEWS_KIND to null,
    ConstantKey.BUILD_BOOKMARK_NEWS_CAMPAIGN to "lantetix_news",
    ConstantKey.BUILD_BOOKMARK_VIDEO_CAMPAIGN to "lantetix_video",
    ConstantKey.BUILD_BOOKMARK_SUBCATEGORY_CAMPAIGN to "lantetix_subcategory",
    ConstantKey.BUILD_BOOKMARK_PROGRAM_CAMPAIGN to "lantetix_program",
    ConstantKey.BUILD_REGISTER_SOURCE to "lantetix_android"
)

/** The build-time value stored under [key], as the type the caller reads it as. */
@Suppress("UNCHECKED_CAST")
fun <T> constant(key: ConstantKey): T = constants[key] as T
