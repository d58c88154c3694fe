/*
 * Builds the app's Intents: action names under one package prefix, launches for the member login,
 * profile and widget screens, mail composition with a diagnostic body, and a share chooser. The
 * member launch picks a page by an integer code and sends every member page through a shared
 * helper that sets the component and the entry extras. The default mail intent builds its body
 * from string resources, member data and preference data, then hands it to makeSendto.
 */
package net.lantetix.phone.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.text.HtmlCompat
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.view.activity.MemberLoginActivity
import net.lantetix.phone.app.view.activity.ProfileActivity
import net.lantetix.phone.app.view.activity.WidgetActivity
import net.lantetix.phone.app.view.fragment.member.MemberLoginFragmentArgs
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.helper.UriHelper
import net.lantetix.phone.kotlin.extension.getShareIntentSender

object EtIntent {

    @JvmField
    val ACTION_SHOW_PRIMARY_PAGE: String = buildActionName("SHOW_PRIMARY_PAGE")

    val ACTION_SHOW_DEEP_LINK: String = buildActionName("SHOW_DEEP_LINK")

    val ACTION_CLICK_WIDGET: String = buildActionName("CLICK_WIDGET")

    val ACTION_REFRESH_WIDGET: String = buildActionName("REFRESH_WIDGET")

    /**
     * The suffix is uppercased, so "click_widget" becomes
     * "net.lantetix.phone.intent.action.CLICK_WIDGET".
     */
    private fun buildActionName(actionSuffix: String): String {
        return "net.lantetix.phone.intent.action.${actionSuffix.uppercase()}"
    }

    /**
     * Every member page goes to MemberLoginActivity; which page opens is carried only by the entry
     * bundle.
     */
    private fun putMemberLoginExtras(intent: Intent, context: Context, entry: MemberEntry) {
        intent.component = ComponentName(context, MemberLoginActivity::class.java)
        intent.putExtras(MemberLoginActivity.BundleBuilder.with(entry).build())
    }

    /**
     * @param argsBuilder An optional builder for [MemberLoginFragmentArgs].
     */
    @JvmStatic
    fun createMemberLaunchIntent(
        context: Context,
        memberPage: Int,
        argsBuilder: ((MemberLoginFragmentArgs.Builder) -> Unit)? = null
    ): Intent {
        val intent = Intent()
        intent.setPackage("net.lantetix.phone")
        // Codes outside 0 to 3 match no branch and return an intent with only this package set.
        when (memberPage) {
            // Login page
            0 -> {
                val entry = MemberEntry.LoginPage(false)
                putMemberLoginExtras(intent, context, entry)

                // GA4 screen sending is turned on before the caller's builder runs, so the caller
                // can override it; these args extras are added after the entry extras.
                val argsMb = MemberLoginFragmentArgs.Builder().setCanSendGa4Screen(true)
                argsBuilder?.invoke(argsMb)
                intent.putExtras(argsMb.build().toBundle())
            }
            // Phone input page
            1 -> {
                val entry = MemberEntry.PhoneInputPage(false, 4, false, true, false)
                putMemberLoginExtras(intent, context, entry)
            }
            // Phone input or phone verification page, depending on the member state
            3 -> {
                val isNewMember = EtProvider.memberX.isNewMember
                // Missing member info counts as needing verification, so an existing member
                // without info lands on the phone input page, while a new member always gets the
                // verification page.
                val needPhoneVerify = EtProvider.memberX.getMemberInfo()?.isPhoneVerificationInNeed ?: true
                if (!isNewMember && needPhoneVerify) {
                    val entry = MemberEntry.PhoneInputPage(false, 3, false, true, false)
                    putMemberLoginExtras(intent, context, entry)
                } else {
                    val entry = MemberEntry.PhoneVerificationPage(false, 3, false, false)
                    putMemberLoginExtras(intent, context, entry)
                }
            }
            // Profile page
            2 -> {
                intent.component = ComponentName(context, ProfileActivity::class.java)
            }
        }

        return intent
    }

    @JvmStatic
    fun makeSendto(
        address: String?,
        cc: String?,
        subject: String?,
        bodyHtmlRawString: String?
    ): Intent {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        // The address and the cc are each passed as a String array holding one entry.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        if (cc != null) intent.putExtra(Intent.EXTRA_CC, arrayOf(cc))
        if (bodyHtmlRawString != null) {
            intent.putExtra(Intent.EXTRA_HTML_TEXT, bodyHtmlRawString)
            // Both the raw HTML and a styled plain rendering are attached, so mail apps that read
            // only EXTRA_TEXT still show the body.
            intent.putExtra(
                Intent.EXTRA_TEXT,
                HtmlCompat.fromHtml(
                    bodyHtmlRawString,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                        .or(HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
                )
            )
        }
        return intent
    }

    /**
     * @param id            widget id / 廣告看板 id /看板id
     * @param widgetName    widget category name / 廣告看板 品牌商用字串
     * @param screenName    string for ga screen name
     * @param launchType    判斷widget類型
     */
    fun createWidgetIntent(
        context: Context,
        id: Int,
        screenName: String?,
        widgetName: String?,
        launchType: Int = 0,
    ): Intent {
        val intent = Intent(context, WidgetActivity::class.java)
        // The id, widget name, GA screen name and launch type travel as extras under these literal
        // keys.
        intent.putExtra("net.lantetix.phone.WidgetId", id)
        intent.putExtra("net.lantetix.phone.WidgetName", widgetName)
        intent.putExtra("net.lantetix.phone.GaScreenName", screenName)
        intent.putExtra("key_launch_type", launchType)
        return intent
    }

    fun makeDefaultSendto(
        address: String?,
        subject: String = EtProvider.stringRes.toString(R.string.mail_subject)
    ): Intent {
        val stringRes = EtProvider.stringRes
        // An empty user id and a blank Chrome version are replaced with readable placeholder
        // strings.
        val userId = EtProvider.memberX.getUserId().ifEmpty {
            stringRes.toString(R.string.member_not_login)
        }
        val chromeVersion = EtProvider.preference.app().chromeVersion.run {
            this.ifBlank {
                stringRes.toString(R.string.generic_settings_chrome_version_not_yet_detected)
            }
        }
        val body = stringRes.toString(R.string.mail_text).run {
            // mail_text takes six format arguments in this order; the last four are the OS
            // release, the device name, the user id and the Chrome version.
            String.format(
                this,
                "6.6.0",
                6060000,
                Build.VERSION.RELEASE,
                EtDeviceUtils.deviceName,
                userId,
                chromeVersion
            )
        }
        return makeSendto(address, null, subject, body)
    }

    fun makeShareTo(
        context: Context,
        url: String,
        title: String,
        source: String,
        text: String = ""
    ): Intent {
        // The source is attached as the from query parameter; with text "hi", the shared text is
        // the title, a space, the URL, a newline and "hi".
        val shareUrl = UriHelper.putQueryParameter(url, "from", source)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(
                Intent.EXTRA_TEXT, if (text.isEmpty()) {
                    "%s %s".format(title, shareUrl)
                } else {
                    "%s %s\n%s".format(title, shareUrl, text)
                }
            )
            type = "text/plain"
        }
        // The intent sender passed to the chooser carries the title as an extra.
        return Intent.createChooser(
            shareIntent,
            EtProvider.stringRes.toString(R.string.share_to),
            getShareIntentSender(context) { putExtra("title", title) }
        )
    }
}
