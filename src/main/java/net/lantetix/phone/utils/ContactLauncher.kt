/*
 * Opens mail or dialer apps for an activity. Every mail path builds a sendto intent with EtIntent
 * and wraps it in a titled chooser, which is started through startActivityWithoutException. Most
 * paths go through startMailChooser, launchExposeMail builds its chooser inline, and
 * launchTelephone uses no chooser. Support addresses are read from EtProvider.appData.apiList each
 * time a method is called.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.kotlin.extension.startActivityWithoutException

object ContactLauncher {

    /**
     * Only contactUs uses this field. The other methods take a logTag parameter that shadows it.
     */
    private val logTag = javaClass.simpleName

    /**
     * Returns the result of startActivityWithoutException. Only launchDeleteMemberMail passes that
     * result on to its caller.
     */
    fun startMailChooser(activity: Activity, logTag: String, intent: Intent): Boolean {
        val mailChooserTitle = activity.resources.getString(R.string.mail_chooser_title)
        val chooser = Intent.createChooser(intent, mailChooserTitle)
        return activity.startActivityWithoutException(logTag, chooser)
    }

    fun contactUs(activity: Activity, subject: String? = null) {
        val mailTo = EtProvider.appData.apiList.constCustomerServiceEmail
        val intent = if (subject == null) {
            EtIntent.makeDefaultSendto(mailTo)
        } else {
            EtIntent.makeDefaultSendto(mailTo, subject)
        }
        startMailChooser(activity, logTag, intent)
    }

    fun launchDeleteMemberMail(logTag: String, activity: Activity): Boolean {
        val mailTo = EtProvider.appData.apiList.constCustomerServiceEmail
        val subject = activity.getString(R.string.dlg_del_member_subject)
        val text = activity.getString(R.string.dlg_del_member_mail_body)
        return startMailChooser(activity, logTag, EtIntent.makeSendto(mailTo, null, subject, text))
    }

    fun launchExposeMail(logTag: String, activity: Activity, exposeMail: String) {
        val stringRes = EtProvider.stringRes
        val subject: String? = stringRes.toString(R.string.generic_settings_expose_subject)
        val text: String? = null
        val chooser = Intent.createChooser(EtIntent.makeSendto(exposeMail, null, subject, text), stringRes.toString(R.string.mail_chooser_title))
        activity.startActivityWithoutException(logTag, chooser)
    }

    fun launchMailTo(logTag: String, activity: Activity, sendToUri: Uri) {
        val mailTo = MailTo.parse(sendToUri.toString())
        val to: String? = mailTo.to
        val cc: String? = mailTo.cc
        val subject: String? = mailTo.subject
        val text: String? = mailTo.body
        val intent: Intent = if (cc == null && subject == null && text == null) {
            EtIntent.makeDefaultSendto(to)
        } else {
            EtIntent.makeSendto(to, cc, subject, text)
        }
        startMailChooser(activity, logTag, intent)
    }

    fun launchTelephone(logTag: String, activity: Activity, callToUri: Uri) {
        val intent = Intent(Intent.ACTION_DIAL, callToUri)
        // NEW_TASK is added so the dialer opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivityWithoutException(logTag, intent)
    }
}
