/*
 * Checks invoice numbers against prize draw data and keeps a per-instance log of the invoices it
 * has checked. matchPrize finds the first draw bean whose year and month range cover an invoice.
 * It grades the number by trailing-character matches through commonSuffixLength and returns a
 * WinningInfo with the prize, the matching number, the amount and the redemption window. Each
 * invoice not already logged is appended to records, and winningRecordCount rises only for real
 * prizes. Static helpers give a prize's display name, format a draw term, and spell an amount with
 * ten-thousand and thousand units.
 */
package net.lantetix.phone.module;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean;
import net.lantetix.phone.helper.EtHelper;

public class InvoiceManager {
    /**
     * Both are mutable statics: CHECK_PRIZE holds 1 and SCAN_CODE has no initializer, so it starts
     * at 0.
     */
    public static int CHECK_PRIZE = 1;
    public static int SCAN_CODE;

    /**
     * matchPrize picks Super through Sixth by how many trailing characters match, and AddSixth
     * from the extra three-character list. It uses None when a covering draw has no match, and
     * Expired or NotAnnounced when no draw covers the invoice's period.
     */
    public enum Prize {
        Super,
        Special,
        First,
        Second,
        Third,
        Fourth,
        Fifth,
        Sixth,
        AddSixth,
        None,
        Expired,
        NotAnnounced
    }

    /**
     * rocYear and month are compared directly with each bean's invoYear and its first and second
     * months, so they must use the same numbering. invNum is compared by trailing characters.
     */
    public static class InvoiceInfo {

        public int rocYear;
        public int month;
        public String invNum;

        public String getInvNum() {
            return invNum;
        }

        public int getMonth() {
            return month;
        }

        public int getRocYear() {
            return rocYear;
        }

        public void setInvNum(String invNum) {
            this.invNum = invNum;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setRocYear(int rocYear) {
            this.rocYear = rocYear;
        }
    }

    /**
     * For NotAnnounced and Expired only prize is set, and the rest keep 0 or null. For a covering
     * draw, the year, months and redemption times are filled in even when prize is None.
     */
    public static class WinningInfo {
        public int year;
        public int firstMonth;
        public int secondMonth;
        public long redeemStart;
        public long redeemEnd;
        public Prize prize;
        public String prizeNum;
        public String amt;

        public int getYear() {
            return year;
        }

        public int getFirstMonth() {
            return firstMonth;
        }

        public int getSecondMonth() {
            return secondMonth;
        }

        public long getRedeemStart() {
            return redeemStart;
        }

        public long getRedeemEnd() {
            return redeemEnd;
        }

        public Prize getPrize() {
            return prize;
        }

        public String getPrizeNum() {
            return prizeNum;
        }

        public String getAmt() {
            return amt;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public void setFirstMonth(int firstMonth) {
            this.firstMonth = firstMonth;
        }

        public void setSecondMonth(int secondMonth) {
            this.secondMonth = secondMonth;
        }

        public void setRedeemStart(long redeemStart) {
            this.redeemStart = redeemStart;
        }

        public void setRedeemEnd(long redeemEnd) {
            this.redeemEnd = redeemEnd;
        }

        public void setPrize(Prize prize) {
            this.prize = prize;
        }

        public void setPrizeNum(String prizeNum) {
            this.prizeNum = prizeNum;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        /**
         * Every field takes part; prizeNum and amt are compared through EtHelper.objectNotEquals
         * so that null values can be compared.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (other == null || !(other instanceof WinningInfo)) return false;
            WinningInfo winningInfo = (WinningInfo) other;
            if (year != winningInfo.year) return false;
            if (firstMonth != winningInfo.firstMonth) return false;
            if (secondMonth != winningInfo.secondMonth) return false;
            if (redeemStart != winningInfo.redeemStart) return false;
            if (redeemEnd != winningInfo.redeemEnd) return false;
            if (prize != winningInfo.prize) return false;
            if (EtHelper.objectNotEquals(prizeNum, winningInfo.prizeNum)) return false;
            if (EtHelper.objectNotEquals(amt, winningInfo.amt)) return false;

            return true;
        }

        @Override
        @NonNull
        public String toString() {
            return new StringBuilder("WinningInfo(year=").append(year).append(", firstMonth=").append(firstMonth)
                    .append(", secondMonth=").append(secondMonth).append(", redeemStart=").append(redeemStart)
                    .append(", redeemEnd=").append(redeemEnd).append(", prize=").append(prize)
                    .append(", prizeNum=").append(prizeNum).append(", amt=").append(amt).append(")").toString();
        }
    }

    /**
     * Pairs an invoice with the WinningInfo that matchPrize returned for it. winningInfo is null
     * when the bean list was empty.
     */
    public static class InvoiceRecord {
        public InvoiceInfo invoiceInfo;
        public WinningInfo winningInfo;

        public InvoiceInfo getInvoiceInfo() {
            return invoiceInfo;
        }

        public WinningInfo getWinningInfo() {
            return winningInfo;
        }
    }

    /**
     * The list is stored as passed in. When it is null, matchPrize returns null without logging
     * anything.
     */
    public final ArrayList<InvoicePrizeBean.InvoiceBean> prizeBeans;
    /**
     * Checked invoices in first-seen order; an invoice with the same number, year and month is
     * stored once.
     */
    public final ArrayList<InvoiceRecord> records;
    /**
     * Counts logged records whose prize is not None, Expired or NotAnnounced; duplicates never
     * raise it.
     */
    public int winningRecordCount;

    public InvoiceManager(ArrayList<InvoicePrizeBean.InvoiceBean> beans) {
        this.prizeBeans = beans;
        this.records = new ArrayList<>();
    }

    /**
     * Walks both strings back from their last characters while they match and returns the count.
     * For example, "12345678" and "00045678" match five characters and stop at '3' versus '0'. A
     * null input gives 0, and an empty string gives 0 because the loop never runs.
     */
    public static int commonSuffixLength(String a, String b) {
        // 取兩字尾最長長度
        int count = 0;

        if (a == null || b == null) return count;

        int i = a.length() - 1;
        int j = b.length() - 1;

        while (i >= 0 && j >= 0) {
            if (a.charAt(i) != b.charAt(j)) break;
            i--;
            j--;
            count++;
        }

        return count;
    }

    /**
     * The resource format is filled with the year, the first month and the second month in that
     * order, so it needs three integer placeholders.
     */
    public static String getPrizeTermFormat(Context context, int invoYear, int firstMonth, int secondMonth) {
        final String format = context.getResources().getString(R.string.invoice_prize_term_format);
        return String.format(format, invoYear, firstMonth, secondMonth);
    }

    public static String prizeToName(Context context, Prize prize) {
        if (prize == Prize.Super) {
            return context.getResources().getString(R.string.invoice_prize_super);
        }
        if (prize == Prize.Special) {
            return context.getResources().getString(R.string.invoice_prize_special);
        }
        if (prize == Prize.First) {
            return context.getResources().getString(R.string.invoice_prize_first);
        }
        if (prize == Prize.Second) {
            return context.getResources().getString(R.string.invoice_prize_second);
        }
        if (prize == Prize.Third) {
            return context.getResources().getString(R.string.invoice_prize_third);
        }
        if (prize == Prize.Fourth) {
            return context.getResources().getString(R.string.invoice_prize_fourth);
        }
        if (prize == Prize.Fifth) {
            return context.getResources().getString(R.string.invoice_prize_fifth);
        }
        // AddSixth is shown under the same name as Sixth.
        if (prize == Prize.Sixth || prize == Prize.AddSixth) {
            return context.getResources().getString(R.string.invoice_prize_sixth);
        }
        // None, Expired, NotAnnounced and a null prize all get an empty name.
        return "";
    }

    /**
     * Counts distinct logged invoices, since matchPrize skips duplicates.
     */
    public int getInvoiceRecordNumber() {
        return records.size();
    }

    public int getWinningRecordNumber() {
        return winningRecordCount;
    }

    /**
     * Returns null only when prizeBeans is null or empty. Otherwise a non-covering list always
     * sets at least one flag, so the result is never null. The object returned is the same one
     * stored in a new record.
     */
    public WinningInfo matchPrize(InvoiceInfo invoiceInfo) {
        if (prizeBeans == null) return null;

        WinningInfo result = null;
        String prizeNum = null;
        boolean notFound = false;
        boolean expired = false;

        for (InvoicePrizeBean.InvoiceBean prize : prizeBeans) {
            final int invoYear = prize.getInvoYear();
            final int invoFirstMonth = prize.getInvoFirstMonth();
            final int invoSecondMonth = prize.getInvoSecondMonth();

            // 是否在兌獎年
            if (invoiceInfo.rocYear < invoYear) {
                // A bean for a later year than the invoice marks the invoice as possibly expired,
                // and scanning continues in case another bean covers it.
                expired = true;
                continue;
            }

            if (invoiceInfo.rocYear > invoYear) {
                // A bean for an earlier year than the invoice means its draw may not be out yet.
                notFound = true;
                continue;
            }

            // 是否在兌獎期間
            if ((invoiceInfo.month < invoFirstMonth)) {
                // Same year, but this bean's months start after the invoice month.
                expired = true;
                continue;
            }

            if (invoiceInfo.month > invoSecondMonth) {
                // Same year, but this bean's months end before the invoice month. For example,
                // invoice month 3 against a bean for months 1 to 2 sets notFound, which a later
                // bean for months 3 to 4 would then clear.
                notFound = true;
                continue;
            }

            String invNum = invoiceInfo.getInvNum();
            // A new WinningInfo starts as None, so a number with no match still reports the draw's
            // term and redemption window.
            result = new WinningInfo();
            result.setPrize(Prize.None);
            result.setYear(prize.getInvoYear());
            result.setFirstMonth(prize.getInvoFirstMonth());
            result.setSecondMonth(prize.getInvoSecondMonth());
            result.setRedeemStart(prize.getRedeemStart());
            result.setRedeemEnd(prize.getRedeemEnd());

            InvoicePrizeBean.PrizeInfoBean prizeInfo = prize.getPrize();
            // Once a tier matches, terminate skips the remaining checks. The order is Super, then
            // Special, then first-prize suffixes, then the extra sixth list.
            boolean terminate = false;

            // 先判斷特別獎或特獎是否符合
            for (String no : prize.getSuperPrizeNo()) {
                // Super and Special need all eight trailing characters to be equal, and the first
                // matching number in the list is recorded with its amount.
                if (commonSuffixLength(no, invNum) == 8) {
                    result.setPrize(Prize.Super);
                    result.setPrizeNum(no);
                    result.setAmt(prizeInfo.getSuperPrize().getAmt());

                    terminate = true;
                    break;
                }
            }

            if (!terminate) {
                for (String no : prize.getSpcPrizeNo()) {
                    if (commonSuffixLength(no, invNum) == 8) {
                        result.setPrize(Prize.Special);
                        result.setPrizeNum(no);
                        result.setAmt(prizeInfo.getSpcPrize().getAmt());

                        terminate = true;
                        break;
                    }
                }
            }

            if (!terminate) {
                // 取頭獎中與發票號碼最長相同長度
                int length = 2;
                // length starts at 2 and only a strict greater-than replaces it. So only suffixes
                // of three or more count, and on a tie the earlier number in the list is kept.
                for (String no : prize.getFirstPrizeNo()) {
                    int commonLength = commonSuffixLength(no, invNum);
                    if (commonLength > length) {
                        length = commonLength;
                        prizeNum = no;
                    }
                }

                // 若長度大於等於3碼，依相同長度決定頭獎至六獎
                if (length >= 3) {
                    result.setPrizeNum(prizeNum);

                    // Each extra matching character moves up one tier, from 3 for Sixth to 8 for
                    // First. For example, invoice "12345678" against first-prize "99345678"
                    // matches 6 and yields Third with that number and its amount.
                    if (length == 3) {
                        result.setPrize(Prize.Sixth);
                        result.setAmt(prizeInfo.getSixthPrize().getAmt());
                    }
                    else if (length == 4) {
                        result.setPrize(Prize.Fifth);
                        result.setAmt(prizeInfo.getFifthPrize().getAmt());
                    }
                    else if (length == 5) {
                        result.setPrize(Prize.Fourth);
                        result.setAmt(prizeInfo.getFourthPrize().getAmt());
                    }
                    else if (length == 6) {
                        result.setPrize(Prize.Third);
                        result.setAmt(prizeInfo.getThirdPrize().getAmt());
                    }
                    else if (length == 7) {
                        result.setPrize(Prize.Second);
                        result.setAmt(prizeInfo.getSecondPrize().getAmt());
                    }
                    else if (length == 8) {
                        result.setPrize(Prize.First);
                        result.setAmt(prizeInfo.getFirstPrize().getAmt());
                    }

                    terminate = true;
                }
            }

            if (!terminate) {
                // 增開六獎：後3碼符合
                for (String no : prize.getSixPrizeNo()) {
                    // This is reached only when no first-prize number shared three or more
                    // trailing characters, and it needs a common suffix of exactly three.
                    if (commonSuffixLength(no, invNum) == 3) {
                        result.setPrize(Prize.AddSixth);
                        result.setPrizeNum(no);
                        result.setAmt(prizeInfo.getSixthPrize().getAmt());
                        break;
                    }
                }
            }

            // 找到對應兌獎期，以此結果為準
            notFound = false;
            // Clearing both flags lets this bean's result stand even if earlier beans set them.
            // The break makes the first covering bean in list order the one used.
            expired = false;
            break;
        }

        // This runs only when no bean covered the invoice. notFound takes precedence, so beans
        // both before and after the invoice's period yield NotAnnounced.
        if (notFound) {
            result = new WinningInfo();
            result.setPrize(Prize.NotAnnounced);
        }
        else if (expired) {
            result = new WinningInfo();
            result.setPrize(Prize.Expired);
        }

        // 比對錄，不重複添加
        InvoiceRecord newRecord = new InvoiceRecord();
        // The record keeps the same InvoiceInfo and WinningInfo objects that the caller passed in
        // and receives.
        newRecord.invoiceInfo = invoiceInfo;
        newRecord.winningInfo = result;

        for (InvoiceRecord record : records) {
            InvoiceInfo info = record.getInvoiceInfo();
            // A duplicate has the same invNum, rocYear and month. The fresh result is still
            // returned, while the stored record and the count stay as first logged.
            if (info.getInvNum().equals(invoiceInfo.getInvNum())
                    && info.getRocYear() == invoiceInfo.getRocYear()
                    && info.getMonth() == invoiceInfo.getMonth()
                    ) {
                return result;
            }
        }

        records.add(newRecord);
        // winningInfo is null only for an empty bean list, and that case counts as no win.
        Prize prize = newRecord.winningInfo != null ? newRecord.winningInfo.getPrize() : null;
        if (prize != Prize.NotAnnounced && prize != Prize.Expired
                && newRecord.getWinningInfo() != null
                && newRecord.getWinningInfo().getPrize() != Prize.None
        ) {
            this.winningRecordCount++;
        }

        return result;
    }

    /**
     * A null or empty amount gives an empty string; otherwise the amount is spelled with the
     * currency unit appended.
     */
    public static String convertAmountToZhTw(Context context, String amount) {
        if (amount == null || amount.isEmpty()) return "";
        return convertAmountToZhTw(context, amount, true);
    }

    /**
     * amount is parsed as an int. Text that is not a number, or that exceeds the int range, is
     * returned unchanged with no unit.
     */
    public static String convertAmountToZhTw(Context context, String amount, boolean addAmtUnit) {
        int amt = 0;
        try {
            amt = Integer.valueOf(amount);
        }
        catch (NumberFormatException e) {
            return amount;
        }

        StringBuilder result = new StringBuilder();
        int remain = amt;

        // 萬單位
        if (remain >= 10000) {
            // From 10000 up, the amount is split into a ten-thousand count and a thousand count,
            // each followed by its unit string, and any rest below 1000 is appended as digits. For
            // example, 12345 gives "1", the ten-thousand unit, "2", the thousand unit, then "345".
            // 200000 gives "20" and the ten-thousand unit alone.
            result.append(remain / 10000).append(context.getString(R.string.digits_ten_thousand));
            remain = remain % 10000;

            if (remain >= 1000) {
                result.append(remain / 1000).append(context.getString(R.string.digits_thousand));
                remain = remain % 1000;
            }
        }
        else if (remain >= 1000) {
            // From 1000 to 9999 no unit is used, and the digits rebuild the plain number. 4000
            // prints "4000" with nothing left over. 4050 prints "4", pads with "0", then "50".
            // 4005 pads with "00" before "5".
            int r = remain % 1000;
            if (r != 0) remain = remain / 1000;
            result.append(remain);
            if (r != 0 && r < 100) result.append(r < 10 ? "00" : "0");
            remain = r;
        }

        // Zero is never written, so an amount of 0 yields only the currency unit, or an empty
        // string without it.
        if (remain != 0) {
            result.append(remain);
        }

        if (addAmtUnit) {
            result.append(context.getString(R.string.digits_currency));
        }

        return result.toString();
    }
}
