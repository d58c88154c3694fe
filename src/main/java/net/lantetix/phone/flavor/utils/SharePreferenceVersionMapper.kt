/*
 * Holds an insertion-ordered map from ascending integer version codes to the numbers 1 through 9.
 */
package net.lantetix.phone.flavor.utils

object SharePreferenceVersionMapper {

    val versionMap = linkedMapOf(
        5040801 to 1,
        5050000 to 2,
        5050700 to 3,
        5070400 to 4,
        5080700 to 5,
        6000000 to 6,
        6010000 to 7,
        6010200 to 8,
        6060000 to 9
    )

}
