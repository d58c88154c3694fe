/*
 * Lets a user check invoice numbers by hand against a draw's winning numbers. setInvoice must be
 * called first: it turns the invoice's prize groups into one flat list. checkNumber then compares
 * the input with the last three characters of each prize number and reports a match count for each
 * row to PrizeView by list index. For three-character input it also reports full matches, with a
 * sound, or shows that none matched. The ScanListener plays sounds and is stopped on pause.
 */
package net.lantetix.phone.app.oldmvp.presenter.impl;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean;
import net.lantetix.phone.app.oldmvp.presenter.ICheckPrizePresenter;
import net.lantetix.phone.module.InvoicePrizeChecker;
import net.lantetix.phone.module.ScanListener;
import net.lantetix.phone.widget.etview.PrizeView;

public class CheckPrizePresenterImpl implements ICheckPrizePresenter {

    private PrizeView view;
    private ScanListener listener;

    private InvoicePrizeBean.InvoiceBean invoice;
    /**
     * Null until setInvoice runs. Its indices are the row indices passed to view.setMatchCount.
     */
    private ArrayList<InvoicePrizeChecker.Prize> prizes;

    public CheckPrizePresenterImpl(PrizeView view) {
        this.view = view;
    }

    @Override
    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        if (listener != null) {
            listener.stop();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setInvoice(InvoicePrizeBean.InvoiceBean invoice) {
        this.invoice = invoice;
        buildPrizes();
    }

    @Override
    public ArrayList<InvoicePrizeChecker.Prize> getPrizes() {
        return prizes;
    }

    @Override
    public void checkNumber(String num) {
        if (num == null) {
            return;
        }

        boolean notifyMatch = false;
        ArrayList<InvoicePrizeChecker.Prize> matchedPrizes = null;

        // Only exactly three characters trigger the match or no-match result. Shorter input only
        // updates the per-row counts, and for longer input only its first three characters are
        // compared.
        if (num.length() == 3) {
            notifyMatch = true;
            matchedPrizes = new ArrayList<>();
        }

        int count = prizes.size();
        for (int i = 0; i < count; i++) {
            // For prize "12345678" the input "67" gives 2, "68" gives 1 because comparison stops
            // at the first mismatch, and "78" gives 0.
            int matchCount = matchSuffixLength(prizes.get(i).getNumber(), num);
            view.setMatchCount(i, matchCount);

            if (notifyMatch) {
                if (matchCount == 3) {
                    matchedPrizes.add(prizes.get(i));
                }
            }
        }

        if (notifyMatch) {
            if (matchedPrizes.size() == 0) {
                view.showNoMatch();
            } else {
                // A listener must have been set before a full three-character match, because it is
                // used here without a null check.
                listener.playSound(R.raw.sound);
                view.showMatches(num, matchedPrizes);
            }
        }
    }

    /**
     * Replaces the whole list on each call, in the order super, special, first, additional sixth.
     * Each group shares one amount from invoice.getPrize(). Every number list and prize sub-object
     * must be non-null.
     */
    private void buildPrizes() {
        prizes = new ArrayList<>();
        InvoicePrizeChecker.Prize prize;

        List<String> list = invoice.getSuperPrizeNo();
        String amt = invoice.getPrize().getSuperPrize().getAmt();
        for (String no : list) {
            prize = createPrize(InvoicePrizeChecker.PrizeType.Super, no, amt);
            prizes.add(prize);
        }

        list = invoice.getSpcPrizeNo();
        amt = invoice.getPrize().getSpcPrize().getAmt();
        for (String no : list) {
            prize = createPrize(InvoicePrizeChecker.PrizeType.Special, no, amt);
            prizes.add(prize);
        }

        list = invoice.getFirstPrizeNo();
        amt = invoice.getPrize().getFirstPrize().getAmt();
        for (String no : list) {
            prize = createPrize(InvoicePrizeChecker.PrizeType.First, no, amt);
            prizes.add(prize);
        }

        list = invoice.getSixPrizeNo();
        amt = invoice.getPrize().getSixthPrize().getAmt();
        for (String no : list) {
            prize = createPrize(InvoicePrizeChecker.PrizeType.AddSixth, no, amt);
            prizes.add(prize);
        }
    }

    /**
     * Copies the invoice's draw year, months and redeem window onto each prize, so every prize
     * carries its own period.
     */
    private InvoicePrizeChecker.Prize createPrize(InvoicePrizeChecker.PrizeType type, String no, String amt) {
        InvoicePrizeChecker.Prize prize = new InvoicePrizeChecker.Prize();
        prize.setType(type);
        prize.setYear(invoice.getInvoYear());
        prize.setFirstMonth(invoice.getInvoFirstMonth());
        prize.setSecondMonth(invoice.getInvoSecondMonth());
        prize.setRedeemStart(invoice.getRedeemStart());
        prize.setRedeemEnd(invoice.getRedeemEnd());
        prize.setNumber(no);
        prize.setAmount(amt);
        return prize;
    }

    /**
     * Compares y with the last three characters of x, starting from the left, and stops at the
     * first mismatch. x needs at least three characters, and only the first three of y are compared.
     */
    private int matchSuffixLength(String x, String y) {
        int count = 0;
        int len = Math.min(y.length(), 3);
        // For x = "12345678", begin is 5, the index of '6'.
        int begin = x.length() - 3;
        for (int i = 0; i < len; i++) {
            if (x.charAt(begin + i) == y.charAt(i)) {
                count++;
            } else {
                break;
            }
        }
        return count;
    }
}
