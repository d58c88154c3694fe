/*
 * Translates two kinds of input into one shared set of string codes. One input is an integer
 * postal code, looked up in a fixed map; the other is a city or county name string, matched branch
 * by branch. Both overloads return the same companion constants, so a result from either path can
 * be compared directly with the other or with a named constant. Any input not covered gives the
 * sentinel UNKNOWN instead of null or an exception, so callers must check for that value. The
 * class holds no instance state; every lookup reads only immutable companion data.
 */
package net.lantetix.phone.module

/**
 * Has no fields, so every instance behaves the same and both methods can be called in any order.
 */
class AddressCity {
    /**
     * Returns the map entry for the exact key, and the elvis operator turns a missing key into
     * UNKNOWN. For example, 300 gives HSINCHU_CITY ("10018"), 302 gives HSINCHU_COUNTY ("10004"),
     * and 101 gives UNKNOWN because that key is absent between 100 and 103. The key must match
     * whole, with no prefix or range logic, so a longer number such as 10001 is not cut down to
     * 100 and returns UNKNOWN. Zero and negative values also return UNKNOWN.
     */
    fun getCity(postalCode: Int) = postalCodeToCity[postalCode] ?: UNKNOWN
    /**
     * Maps a name to the same constant the postal-code overload would produce for that place. Each
     * of the 22 constants other than UNKNOWN has one name branch. TAIPEI, TAICHUNG, TAINAN and
     * TAITUNG each have a second branch for the variant first character, so either spelling gives
     * the same code. The parameter is non-null; an empty string takes the else branch.
     */
    fun getCity(cityName: String): String {
        // Branches compare with String equality, so matching is exact and case- and
        // whitespace-sensitive. A name with a trailing space, or written without its last
        // character (市 or 縣), falls through to UNKNOWN. The last character matters: 新竹市 returns
        // "10018" while 新竹縣 returns "10004", and the same split applies to the two 嘉義 entries.
        // Keep the four variant-spelling branches pointing at the same constants as their main
        // forms, or the overloads will disagree.
        when (cityName) {
            "台北市" -> return TAIPEI
            "新北市" -> return NEWTAIPEI
            "桃園市" -> return TAOYUAN
            "新竹市" -> return HSINCHU_CITY
            "新竹縣" -> return HSINCHU_COUNTY
            "苗栗縣" -> return MIAOLI
            "台中市" -> return TAICHUNG
            "彰化縣" -> return CHANGHUA
            "南投縣" -> return NANTOU
            "雲林縣" -> return YUNLIN
            "嘉義市" -> return CHIAYI_CITY
            "嘉義縣" -> return CHIAYI_COUNTY
            "台南市" -> return TAINAN
            "高雄市" -> return KAOHSIUNG
            "屏東縣" -> return PINGTUNG
            "宜蘭縣" -> return YILAN
            "花蓮縣" -> return HUALIEN
            "台東縣" -> return TAITUNG
            "基隆市" -> return KEELUNG
            "澎湖縣" -> return PENGHU
            "金門縣" -> return JINMEN
            "連江縣" -> return LIANJIANG
            "臺北市" -> return TAIPEI
            "臺中市" -> return TAICHUNG
            "臺南市" -> return TAINAN
            "臺東縣" -> return TAITUNG
            else -> return UNKNOWN
        }
    }

    /**
     * Holds every code value plus the lookup table. Both overloads read from here, and the map is
     * built once when the companion is first initialized.
     */
    companion object {
        /**
         * Codes are Strings of different lengths (two, four and five characters), so callers
         * should compare them as text and not rely on a fixed width.
         */
        const val TAIPEI = "63"         //台北市
        const val NEWTAIPEI = "65"      //新北市
        const val TAICHUNG = "66"       //台中市
        const val TAINAN = "67"         //台南市
        const val KAOHSIUNG = "64"      //高雄市
        const val TAOYUAN = "68"        //桃園市
        /**
         * Several codes share the "100" prefix and differ only in their last two digits. Compare
         * them in full, because a prefix check cannot tell them apart.
         */
        const val CHANGHUA = "10007"    //彰化縣
        const val TAITUNG = "10014"     //台東縣
        const val PINGTUNG = "10013"    //屏東縣
        const val HUALIEN = "10015"     //花蓮縣
        const val YILAN = "10002"       //宜蘭縣
        const val HSINCHU_CITY = "10018"//新竹市
        const val HSINCHU_COUNTY = "10004"//新竹縣
        const val MIAOLI = "10005"      //苗栗縣
        const val NANTOU = "10008"      //南投縣
        const val YUNLIN = "10009"      //雲林縣
        const val CHIAYI_CITY = "10020" //嘉義市
        const val CHIAYI_COUNTY = "10010" //嘉義縣
        const val KEELUNG = "10017"       //基隆市
        const val PENGHU = "10016"        //澎湖縣
        /**
         * JINMEN and LIANJIANG use four-character codes, unlike the two- and five-character groups
         * above them.
         */
        const val JINMEN = "9020"         //金門縣
        const val LIANJIANG = "9007"      //連江縣
        /**
         * Sentinel returned by both overloads on any miss. It is not numeric, so it cannot collide
         * with any code above.
         */
        const val UNKNOWN = "unknown"
        /**
         * Keys are integers from 100 to 983, each mapped to one of the constants; every one of the
         * 22 non-UNKNOWN constants appears as a value at least once. Several keys can share one
         * value, but each key has exactly one value. With mapOf, a repeated key keeps only its
         * last pair, so adding a duplicate would silently replace the earlier mapping. Groups are
         * not sorted by key (207–253 come before 100–116, and 209–212 sit at the end), but lookup
         * does not depend on entry order. Gaps inside a group, such as 225 or 543, are not filled
         * in and return UNKNOWN from getCity(Int).
         */
        private val postalCodeToCity = mapOf(
            200 to KEELUNG,
            201 to KEELUNG,
            202 to KEELUNG,
            203 to KEELUNG,
            204 to KEELUNG,
            205 to KEELUNG,
            206 to KEELUNG,
            207 to NEWTAIPEI,
            208 to NEWTAIPEI,
            220 to NEWTAIPEI,
            221 to NEWTAIPEI,
            222 to NEWTAIPEI,
            223 to NEWTAIPEI,
            224 to NEWTAIPEI,
            226 to NEWTAIPEI,
            227 to NEWTAIPEI,
            228 to NEWTAIPEI,
            231 to NEWTAIPEI,
            232 to NEWTAIPEI,
            233 to NEWTAIPEI,
            234 to NEWTAIPEI,
            235 to NEWTAIPEI,
            236 to NEWTAIPEI,
            237 to NEWTAIPEI,
            238 to NEWTAIPEI,
            239 to NEWTAIPEI,
            241 to NEWTAIPEI,
            242 to NEWTAIPEI,
            243 to NEWTAIPEI,
            244 to NEWTAIPEI,
            247 to NEWTAIPEI,
            248 to NEWTAIPEI,
            249 to NEWTAIPEI,
            251 to NEWTAIPEI,
            252 to NEWTAIPEI,
            253 to NEWTAIPEI,
            100 to TAIPEI,
            103 to TAIPEI,
            104 to TAIPEI,
            105 to TAIPEI,
            106 to TAIPEI,
            108 to TAIPEI,
            110 to TAIPEI,
            111 to TAIPEI,
            112 to TAIPEI,
            114 to TAIPEI,
            115 to TAIPEI,
            116 to TAIPEI,
            320 to TAOYUAN,
            324 to TAOYUAN,
            325 to TAOYUAN,
            326 to TAOYUAN,
            327 to TAOYUAN,
            328 to TAOYUAN,
            330 to TAOYUAN,
            333 to TAOYUAN,
            334 to TAOYUAN,
            335 to TAOYUAN,
            336 to TAOYUAN,
            337 to TAOYUAN,
            338 to TAOYUAN,
            302 to HSINCHU_COUNTY,
            303 to HSINCHU_COUNTY,
            304 to HSINCHU_COUNTY,
            305 to HSINCHU_COUNTY,
            306 to HSINCHU_COUNTY,
            307 to HSINCHU_COUNTY,
            308 to HSINCHU_COUNTY,
            310 to HSINCHU_COUNTY,
            311 to HSINCHU_COUNTY,
            312 to HSINCHU_COUNTY,
            313 to HSINCHU_COUNTY,
            314 to HSINCHU_COUNTY,
            315 to HSINCHU_COUNTY,
            300 to HSINCHU_CITY,
            350 to MIAOLI,
            351 to MIAOLI,
            352 to MIAOLI,
            353 to MIAOLI,
            354 to MIAOLI,
            356 to MIAOLI,
            357 to MIAOLI,
            358 to MIAOLI,
            360 to MIAOLI,
            361 to MIAOLI,
            362 to MIAOLI,
            363 to MIAOLI,
            364 to MIAOLI,
            365 to MIAOLI,
            366 to MIAOLI,
            367 to MIAOLI,
            368 to MIAOLI,
            369 to MIAOLI,
            540 to NANTOU,
            541 to NANTOU,
            542 to NANTOU,
            544 to NANTOU,
            545 to NANTOU,
            546 to NANTOU,
            551 to NANTOU,
            552 to NANTOU,
            553 to NANTOU,
            555 to NANTOU,
            556 to NANTOU,
            557 to NANTOU,
            558 to NANTOU,
            400 to TAICHUNG,
            401 to TAICHUNG,
            402 to TAICHUNG,
            403 to TAICHUNG,
            404 to TAICHUNG,
            406 to TAICHUNG,
            407 to TAICHUNG,
            408 to TAICHUNG,
            411 to TAICHUNG,
            412 to TAICHUNG,
            413 to TAICHUNG,
            414 to TAICHUNG,
            420 to TAICHUNG,
            421 to TAICHUNG,
            422 to TAICHUNG,
            423 to TAICHUNG,
            424 to TAICHUNG,
            426 to TAICHUNG,
            427 to TAICHUNG,
            428 to TAICHUNG,
            429 to TAICHUNG,
            432 to TAICHUNG,
            433 to TAICHUNG,
            434 to TAICHUNG,
            435 to TAICHUNG,
            436 to TAICHUNG,
            437 to TAICHUNG,
            438 to TAICHUNG,
            439 to TAICHUNG,
            500 to CHANGHUA,
            502 to CHANGHUA,
            503 to CHANGHUA,
            504 to CHANGHUA,
            505 to CHANGHUA,
            506 to CHANGHUA,
            507 to CHANGHUA,
            508 to CHANGHUA,
            509 to CHANGHUA,
            510 to CHANGHUA,
            511 to CHANGHUA,
            512 to CHANGHUA,
            513 to CHANGHUA,
            514 to CHANGHUA,
            515 to CHANGHUA,
            516 to CHANGHUA,
            520 to CHANGHUA,
            521 to CHANGHUA,
            522 to CHANGHUA,
            523 to CHANGHUA,
            524 to CHANGHUA,
            525 to CHANGHUA,
            526 to CHANGHUA,
            527 to CHANGHUA,
            528 to CHANGHUA,
            530 to CHANGHUA,
            630 to YUNLIN,
            631 to YUNLIN,
            632 to YUNLIN,
            633 to YUNLIN,
            634 to YUNLIN,
            635 to YUNLIN,
            636 to YUNLIN,
            637 to YUNLIN,
            638 to YUNLIN,
            640 to YUNLIN,
            643 to YUNLIN,
            646 to YUNLIN,
            647 to YUNLIN,
            648 to YUNLIN,
            649 to YUNLIN,
            651 to YUNLIN,
            652 to YUNLIN,
            653 to YUNLIN,
            654 to YUNLIN,
            655 to YUNLIN,
            602 to CHIAYI_COUNTY,
            603 to CHIAYI_COUNTY,
            604 to CHIAYI_COUNTY,
            605 to CHIAYI_COUNTY,
            606 to CHIAYI_COUNTY,
            607 to CHIAYI_COUNTY,
            608 to CHIAYI_COUNTY,
            611 to CHIAYI_COUNTY,
            612 to CHIAYI_COUNTY,
            613 to CHIAYI_COUNTY,
            614 to CHIAYI_COUNTY,
            615 to CHIAYI_COUNTY,
            616 to CHIAYI_COUNTY,
            621 to CHIAYI_COUNTY,
            622 to CHIAYI_COUNTY,
            623 to CHIAYI_COUNTY,
            624 to CHIAYI_COUNTY,
            625 to CHIAYI_COUNTY,
            600 to CHIAYI_CITY,
            700 to TAINAN,
            701 to TAINAN,
            702 to TAINAN,
            704 to TAINAN,
            708 to TAINAN,
            709 to TAINAN,
            710 to TAINAN,
            711 to TAINAN,
            712 to TAINAN,
            713 to TAINAN,
            714 to TAINAN,
            715 to TAINAN,
            716 to TAINAN,
            717 to TAINAN,
            718 to TAINAN,
            719 to TAINAN,
            720 to TAINAN,
            721 to TAINAN,
            722 to TAINAN,
            723 to TAINAN,
            724 to TAINAN,
            725 to TAINAN,
            726 to TAINAN,
            727 to TAINAN,
            730 to TAINAN,
            731 to TAINAN,
            732 to TAINAN,
            733 to TAINAN,
            734 to TAINAN,
            735 to TAINAN,
            736 to TAINAN,
            737 to TAINAN,
            741 to TAINAN,
            742 to TAINAN,
            743 to TAINAN,
            744 to TAINAN,
            745 to TAINAN,
            800 to KAOHSIUNG,
            801 to KAOHSIUNG,
            802 to KAOHSIUNG,
            803 to KAOHSIUNG,
            804 to KAOHSIUNG,
            805 to KAOHSIUNG,
            806 to KAOHSIUNG,
            807 to KAOHSIUNG,
            811 to KAOHSIUNG,
            812 to KAOHSIUNG,
            813 to KAOHSIUNG,
            814 to KAOHSIUNG,
            815 to KAOHSIUNG,
            820 to KAOHSIUNG,
            821 to KAOHSIUNG,
            822 to KAOHSIUNG,
            823 to KAOHSIUNG,
            824 to KAOHSIUNG,
            825 to KAOHSIUNG,
            826 to KAOHSIUNG,
            827 to KAOHSIUNG,
            828 to KAOHSIUNG,
            829 to KAOHSIUNG,
            830 to KAOHSIUNG,
            831 to KAOHSIUNG,
            832 to KAOHSIUNG,
            833 to KAOHSIUNG,
            840 to KAOHSIUNG,
            842 to KAOHSIUNG,
            843 to KAOHSIUNG,
            844 to KAOHSIUNG,
            845 to KAOHSIUNG,
            846 to KAOHSIUNG,
            847 to KAOHSIUNG,
            848 to KAOHSIUNG,
            849 to KAOHSIUNG,
            851 to KAOHSIUNG,
            852 to KAOHSIUNG,
            900 to PINGTUNG,
            901 to PINGTUNG,
            902 to PINGTUNG,
            903 to PINGTUNG,
            904 to PINGTUNG,
            905 to PINGTUNG,
            906 to PINGTUNG,
            907 to PINGTUNG,
            908 to PINGTUNG,
            909 to PINGTUNG,
            911 to PINGTUNG,
            912 to PINGTUNG,
            913 to PINGTUNG,
            920 to PINGTUNG,
            921 to PINGTUNG,
            922 to PINGTUNG,
            923 to PINGTUNG,
            924 to PINGTUNG,
            925 to PINGTUNG,
            926 to PINGTUNG,
            927 to PINGTUNG,
            928 to PINGTUNG,
            929 to PINGTUNG,
            931 to PINGTUNG,
            932 to PINGTUNG,
            940 to PINGTUNG,
            941 to PINGTUNG,
            942 to PINGTUNG,
            943 to PINGTUNG,
            944 to PINGTUNG,
            945 to PINGTUNG,
            946 to PINGTUNG,
            947 to PINGTUNG,
            260 to YILAN,
            261 to YILAN,
            262 to YILAN,
            263 to YILAN,
            264 to YILAN,
            265 to YILAN,
            266 to YILAN,
            267 to YILAN,
            268 to YILAN,
            269 to YILAN,
            270 to YILAN,
            272 to YILAN,
            290 to YILAN,
            970 to HUALIEN,
            971 to HUALIEN,
            972 to HUALIEN,
            973 to HUALIEN,
            974 to HUALIEN,
            975 to HUALIEN,
            976 to HUALIEN,
            977 to HUALIEN,
            978 to HUALIEN,
            979 to HUALIEN,
            981 to HUALIEN,
            982 to HUALIEN,
            983 to HUALIEN,
            950 to TAITUNG,
            951 to TAITUNG,
            952 to TAITUNG,
            953 to TAITUNG,
            954 to TAITUNG,
            955 to TAITUNG,
            956 to TAITUNG,
            957 to TAITUNG,
            958 to TAITUNG,
            959 to TAITUNG,
            961 to TAITUNG,
            962 to TAITUNG,
            963 to TAITUNG,
            964 to TAITUNG,
            965 to TAITUNG,
            966 to TAITUNG,
            880 to PENGHU,
            881 to PENGHU,
            882 to PENGHU,
            883 to PENGHU,
            884 to PENGHU,
            885 to PENGHU,
            890 to JINMEN,
            891 to JINMEN,
            892 to JINMEN,
            893 to JINMEN,
            894 to JINMEN,
            896 to JINMEN,
            209 to LIANJIANG,
            210 to LIANJIANG,
            211 to LIANJIANG,
            212 to LIANJIANG
        )
    }
}
