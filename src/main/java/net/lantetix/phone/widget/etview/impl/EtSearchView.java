/*
 * Restyles the appcompat SearchView by finding its built-in child views through the appcompat ids
 * and replacing their background, icons, text style and margins. Each constructor calls initUI
 * only after super, because those child views exist only once the parent has inflated its layout.
 */
package net.lantetix.phone.widget.etview.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import net.lantetix.phone.R;

public class EtSearchView extends SearchView {

    public EtSearchView(Context context) {
        super(context);
        initUI();
    }

    public EtSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public EtSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    private void initUI() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.search_input_background));

        LinearLayout searchEditFrame = findViewById(R.id.search_edit_frame);
        searchEditFrame.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_search_view));

        ImageView closeBtn = findViewById(R.id.search_close_btn);
        closeBtn.setImageResource(R.drawable.main_ic_search_light_clear);
        ImageView magIcon = findViewById(R.id.search_mag_icon);
        // Resource 0 clears the magnifier image; the search logo is instead drawn at the left
        // inside the text field.
        magIcon.setImageResource(0);
        SearchAutoComplete autoComplete = findViewById(R.id.search_src_text);
        autoComplete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_ic_search_light_logo_inactive, 0, 0, 0);
        autoComplete.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.common_m2));
        TextViewCompat.setTextAppearance(autoComplete, R.style.search_input_text);

        View searchPlate = findViewById(R.id.search_plate);
        // A transparent plate leaves the edit frame's drawable as the only visible field
        // background.
        searchPlate.setBackgroundColor(Color.TRANSPARENT);

        // The margins are changed on the frame's existing LayoutParams in place; since this runs
        // in the constructor, before any layout pass, they apply without a setLayoutParams call.
        LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) searchEditFrame.getLayoutParams();
        frameParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.search_view_left_right_margin);
        frameParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.search_view_top_bottom_margin);
        frameParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.search_view_left_right_margin);
        frameParams.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.search_view_top_bottom_margin);
    }
}
