/*
 * Builds a page from the adult_page layout that starts hidden, absorbs taps on its root, and wires
 * its positive and negative buttons to listener objects given this manager and the context; an
 * outside listener can be stored through setButtonClickListener.
 */
package net.lantetix.phone.module;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import net.lantetix.phone.R;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4AdultHelper;


/**
 * 成人頁 Manager
 */
public class AdultPageManager extends PageViewBase {
    public interface IAdultButtonListener {
        public void onClickPositive();
        public void onClickNegative();
    }

    public final Ga4AdultHelper analyticsHelper = new Ga4AdultHelper();

    /**
     * Null until setButtonClickListener is called.
     */
    public IAdultButtonListener buttonListener;
    public void setButtonClickListener(IAdultButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public AdultPageManager(Context context) {
        super(context, R.layout.adult_page);
        // 預設隱藏
        getRootView().setVisibility(View.GONE);

        // make a non-null click response, so we won't pass click event in an
        // unpredictable way
        getRootView().setOnClickListener(view -> { });

        // The layout must contain both button ids, or the setOnClickListener calls fail with a
        // NullPointerException.
        final Button positive_btn = (Button) getRootView().findViewById(R.id.adult_positive_btn);
        positive_btn.setOnClickListener(new AdultPositiveClickListener(this, context));

        final Button negative_btn = (Button) getRootView().findViewById(R.id.adult_negative_btn);
        negative_btn.setOnClickListener(new AdultNegativeClickListener(this, context));
    }
}
