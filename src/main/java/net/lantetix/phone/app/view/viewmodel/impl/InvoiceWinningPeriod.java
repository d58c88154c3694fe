/*
 * Immutable value holding an invoice year, two invoice months and a redeem window given as two
 * longs. It compares, hashes and prints field by field, so equal periods can be compared or used
 * as keys.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import compose.ComposeNodeHelper;

import app.ui2.IntHashCombineHelper;

import text.ToStringHelper;

public final class InvoiceWinningPeriod {
    public final long redeemEnd;
    public final long redeemStart;
    public final int invoiceSecondMonth;
    public final int invoiceFirstMonth;
    public final int invoiceYear;

    @Override
    public final String toString() {
        // The printed labels differ from the field names, for example invoiceYear prints as
        // invoYear, so anyone searching logs must use the printed labels.
        return ToStringHelper.appendAndClose(new StringBuilder("InvoicePrizeDate(invoYear=").append(this.invoiceYear).append(", invoFirstMonth=").append(this.invoiceFirstMonth)
                .append(", invoSecondMonth=").append(this.invoiceSecondMonth).append(", redeemStart=").append(this.redeemStart).append(", redeemEnd="), this.redeemEnd,
                ")");
    }

    @Override
    public final int hashCode() {
        // The hash folds the five fields in the same order that equals checks them, passing each
        // step through a combine helper with factor 31 and adding redeemEnd's Long.hashCode last.
        // Any field added to equals must be added here as well.
        int yearHash = Integer.hashCode(this.invoiceYear) * 31;
        int firstMonthHash = IntHashCombineHelper.combine(this.invoiceFirstMonth, yearHash, 31);
        int secondMonthHash = IntHashCombineHelper.combine(this.invoiceSecondMonth, firstMonthHash, 31);
        int redeemStartHash = ComposeNodeHelper.combine(this.redeemStart, secondMonthHash, 31);
        return Long.hashCode(this.redeemEnd) + redeemStartHash;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InvoiceWinningPeriod)) {
            return false;
        }
        InvoiceWinningPeriod other = (InvoiceWinningPeriod)object;
        if (this.invoiceYear != other.invoiceYear) {
            return false;
        }
        if (this.invoiceFirstMonth != other.invoiceFirstMonth) {
            return false;
        }
        if (this.invoiceSecondMonth != other.invoiceSecondMonth) {
            return false;
        }
        if (this.redeemStart != other.redeemStart) {
            return false;
        }
        return this.redeemEnd == other.redeemEnd;
    }

    /**
     * Argument order differs from field order: the second invoice month comes last, after both
     * redeem times, so callers must pass it fifth.
     */
    public InvoiceWinningPeriod(int invoiceYear, int invoiceFirstMonth, long redeemStart, long redeemEnd, int invoiceSecondMonth) {
        this.invoiceYear = invoiceYear;
        this.invoiceFirstMonth = invoiceFirstMonth;
        this.invoiceSecondMonth = invoiceSecondMonth;
        this.redeemStart = redeemStart;
        this.redeemEnd = redeemEnd;
    }
}
