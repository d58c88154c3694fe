/*
 * Reacts to subcategory page updates, with kind choosing the update type. Kind 0 takes video list
 * statuses, kind 1 takes subcategory info statuses, and any other value takes a Boolean for the
 * progress bar. A loaded list fills the adapter and sends category, page view and screen
 * analytics, and a loaded subcategory stores the bean and sets the toolbar title. The list branch
 * reads the bean stored by the subcategory branch, so its analytics run only after a subcategory
 * has loaded.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.view.viewmodel.Status
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.IToolbarLayout

internal class SubcategoryStateHandler(
    private val fragment: SubcategoryFragment,
    private val kind: Int
): Function1<Any?, Unit> {

    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                // A value that is not a Status throws ClassCastException, and statuses other than
                // the two handled are ignored.
                t as Status
                when (t) {
                    is Status.VideoListLoaded -> {
                        fragment.adapter.submitList(t.list)
                        fragment.updateWarningPage()
                        // The list is already shown at this point, so a missing bean or detached
                        // fragment skips only the analytics.
                        val bean = fragment.subcategoryBean ?: return
                        val activity = fragment.activity ?: return
                        val categoryVo = DmpReqVo.Page.Category()
                        categoryVo.name = bean.title
                        fragment.dmpClient.sendCategory(categoryVo)
                        HitPvApiModel(fragment.logTag).hitBoBuTingList()
                        // Example: gaScreenName "Video" and title "News" give "Video/News"
                        // followed by the ga_list string.
                        GATracker.setCurrentScreen(
                            activity,
                            fragment.gaScreenName + "/" + bean.title + activity.getString(R.string.ga_list)
                        )
                        val ga4Referrer = fragment.ga4Referrer
                        // Event video channel referrers log no GA4 screen, program tag referrers
                        // log their class name, and all others log the subcategory title.
                        if (ga4Referrer !is Ga4VideoReferrer.EventVideoChannel) {
                            when (ga4Referrer) {
                                is Ga4VideoReferrer.NewsVideoProgramTag -> {
                                    fragment.ga4Helper.logScreenFromProgramTag(
                                        activity,
                                        ga4Referrer.className
                                    )
                                }
                                else -> {
                                    fragment.ga4Helper.logScreenSubcategory(
                                        activity,
                                        bean.title
                                    )
                                }
                            }
                        }
                    }
                    is Status.Error -> {
                        // Submitting null empties the list before the warning page is refreshed.
                        fragment.adapter.submitList(null)
                        fragment.updateWarningPage()
                    }
                    else -> {}
                }
            }
            1 -> {
                t as Status
                when (t) {
                    is Status.SubcategoryLoaded -> {
                        fragment.subcategoryBean = t.bean
                        // An activity that is not an IToolbarLayout throws here. A null activity
                        // skips the title, and a null bean or title sets an empty one.
                        val activity = fragment.activity as IToolbarLayout?
                        activity?.setTitle(fragment.subcategoryBean?.title ?: "")
                    }
                    is Status.Error -> {
                        // Dismissing the earlier dialog first keeps repeated errors from stacking
                        // dialogs, and the new dialog is stored so the next error can dismiss it.
                        fragment.alertDialog?.dismiss()
                        // Without a context no new dialog is shown, though the earlier one has
                        // already been dismissed.
                        val context = fragment.context ?: return
                        val builder = EtDialogManager.createAlertDialogBuilder(context)
                        // Not cancelable, so the dialog closes only through the confirm button,
                        // which also closes the page that has no program to show.
                        val dialog = builder.setMessage(R.string.channel_category_dlg_no_program)
                            .setCancelable(false)
                            .setPositiveButton(R.string.dlg_btn_confirm) { _, _ ->
                                fragment.activity?.finish()
                            }
                            .create()
                        fragment.alertDialog = dialog
                        dialog.show()
                    }
                    else -> {}
                }
            }
            else -> {
                t as Boolean
                val v = fragment.progressBar
                v.visibility = if (t) View.VISIBLE else View.GONE
            }
        }
    }
}
