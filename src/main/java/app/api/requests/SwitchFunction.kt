/*
 * Wraps an arbitrary mapper as an RxJava Function and casts the mapper's result to a type chosen
 * by an integer selector. The mapper runs the same way for every selector. If the result does not
 * match the chosen type, apply throws a ClassCastException, and the stream delivers it as an
 * error. All target types are non-null, so a null result from the mapper also fails the cast.
 */
package app.api.requests

import android.location.Address
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.OtpVerificationBean
import net.lantetix.phone.app.model.data.bean.PointStoreSectionBean
import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.model.data.bean.TarotEntryBean
import net.lantetix.phone.app.model.data.bean.WeatherBean

class SwitchFunction constructor(val mapper: (Any) -> Any?, val selector: Int): Function<Any, Any>{

    // The selector only decides which type the mapped result is cast to
    override fun apply(t: Any): Any = with(selector) {
        when (this) {
            0 -> t.run(mapper::invoke) as NewsContentBean
            1 -> t.run(mapper::invoke) as NewsFocusBean
            2 -> t.run(mapper::invoke) as List<*>
            // Casts to SingleSource<*> check only that the result is a source. They do not check
            // its item type.
            3, 4, 5 -> t.run(mapper::invoke) as SingleSource<*>
            6 -> t.run(mapper::invoke) as OtpVerificationBean
            7 -> t.run(mapper::invoke) as List<*>
            8 -> t.run(mapper::invoke) as PointStoreSectionBean
            9 -> t.run(mapper::invoke) as PointTaskListBean
            // List<*> casts check only that the result is a list. A list whose elements have the
            // wrong type passes here and fails later, wherever an element is used.
            10, 11, 12, 13 -> t.run(mapper::invoke) as List<*>
            14 -> t.run(mapper::invoke) as TarotEntryBean
            15 -> t.run(mapper::invoke) as TabMenuBean
            16 -> t.run(mapper::invoke) as List<*>
            17 -> t.run(mapper::invoke) as WeatherBean
            18 -> t.run(mapper::invoke) as SingleChannelBean
            19, 20, 21 -> t.run(mapper::invoke) as SingleSource<*>
            22 -> t.run(mapper::invoke) as MemberXBookmarkVideoBean
            23 -> t.run(mapper::invoke) as MemberXBookmarkNewsBean
            24 -> t.run(mapper::invoke) as List<*>
            25 -> t.run(mapper::invoke) as DailyWeatherBean
            26 -> t.run(mapper::invoke) as SingleSource<*>
            // This is the platform's android.location.Address, so the mapper must return an
            // Android geocoding result for this selector.
            27 -> t.run(mapper::invoke) as Address
            // Any selector not listed, including a negative one, falls back to the SingleSource
            // cast. For example, a selector of 40 behaves the same as 26 or 28.
            28 -> t.run(mapper::invoke) as SingleSource<*>
            else -> t.run(mapper::invoke) as SingleSource<*>
        }
    }
}
