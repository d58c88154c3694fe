/*
 * Gives Gson the full HashMap<Int, Int> type at runtime, despite erasure.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import com.google.gson.reflect.TypeToken

internal class NewsWidgetPrefRepositoryReadUiStateTypeToken : TypeToken<HashMap<Int, Int>>()
