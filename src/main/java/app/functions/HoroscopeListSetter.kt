/*
 * Stores horoscope data on the repository, with caseId choosing the target field. Cases 0, 1 and 2
 * assign the list to the weekly, daily or monthly field and return the input unchanged. Any other
 * case pairs each TabBean with the Zodiac derived from its title, caches that list and returns it.
 */
package app.functions

import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeRepository
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.utils.HoroscopeUtils

class HoroscopeListSetter2(private val repository: HoroscopeRepository, private val caseId: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(tabDataList: Any?): Any? {
        when (caseId) {
            0 -> {
                // The List cast checks only that the value is a non-null List; its elements are
                // not checked.
                repository.weeklyHoroscopes = tabDataList as List<Nothing>;
            }
            1 -> {
                repository.dailyHoroscopes = tabDataList as List<Nothing>;
            }
            2 -> {
                repository.monthlyHoroscopes = tabDataList as List<Nothing>;
            }
            else -> {
                val dataList =
                    tabDataList as List<TabBean>
                val tabList = ArrayList<Pair<Zodiac, TabBean>>().apply {
                    for (bean in dataList) {
                        val zodiac = HoroscopeUtils.convertToZodiac(bean.title)
                        add(Pair(zodiac, bean));
                    }
                }
                repository.tabListCache = tabList;
                return tabList;
            }
        }
        return tabDataList;
    }
}
