package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.ApiListBean
import text.PointTextFormatter

/**
 * Stateless object, so one shared instance serves as the (ApiListBean) -> String function.
 */
internal object ApiAppConfigMapper : Function1<ApiListBean, String> {
	/** Prefixes the api list's app config with "config: ". */
	override fun invoke(apiList: ApiListBean): String {
		return PointTextFormatter.format(
			"config: ",
			apiList.apiAppConfig
		)
	}
}
