/*
 * Splits totalSeats among entries in proportion to their votes. Each entry first gets the whole
 * part of vote divided by the quota, then leftover seats go out one at a time to the largest
 * remaining fractional parts. Results are whole numbers stored as doubles, at the same indices as
 * the votes.
 */
package net.lantetix.phone.utils.math

import kotlin.math.ceil
import kotlin.math.floor

/**
 *  餘數最大法（Largest remainder method）實作
 */
object LargestRemainderMethodUtils {
    /**
     * 計算票數分配席位結果
     */
    fun calculate(votes: List<Double>, totalSeats: Double): DoubleArray {
        // 依票數比例分配的席位
        val seats = DoubleArray(votes.size)
        val decimals = DoubleArray(votes.size)

        // 票數除以席位數，計算得到每一席應得的票數
        val quota = votes.sum() / totalSeats

        // 整數部分為每個 party 依所得票數被分配到的固定席次，小數則為用以分配剩餘席位的依據
        votes.forEachIndexed { index, vote ->
            val quotient = vote / quota

            // 整數部分為依所得票數被分配到的固定席次（公式中的 [x]）
            seats[index] = floor(quotient)
            // 小數部分為用以分配剩餘席位的依據
            decimals[index] = quotient - seats[index]
        }
        // 善後：將剩餘的席位以票數餘數的大小順序分配給各個 party
        // 需發放多少席
        val issueSeats = totalSeats - seats.sum()
        // Example: votes [5, 3, 2] with totalSeats 4 give quota 2.5 and quotients 2, 1.2 and 0.8.
        // The floors are [2, 1, 0], so issueSeats is 1, and the single round gives index 2 (0.8) a
        // seat, ending at [2, 1, 1].
        for (i in 0 until ceil(issueSeats).toInt()) {
            // Starting at 0.0 with a strict > means ties go to the lower index, and if every
            // fraction is already zero the seat goes to index 0.
            var maxDecimal = 0.0
            var maxDecimalIndex = 0

            (0 until decimals.size).forEach { index ->
                val decimal = decimals[index]
                if (decimal > maxDecimal) {
                    maxDecimal = decimal
                    maxDecimalIndex = index
                }
            }

            // 找到需儲存席位的部份
            seats[maxDecimalIndex] = seats[maxDecimalIndex] + 1
            // 已發放，則將該欄位小數點設為零
            decimals[maxDecimalIndex] = 0.0
        }

        return seats
    }
}
