/*
 * Creates the text views a text switch view alternates between. Each is built from the switcher's
 * attributes and default style, fills the width, is centered, and keeps to one line with an
 * ellipsis at the end.
 */
package net.lantetix.phone.widget;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public final class TextSwitchViewFactory implements ViewSwitcher.ViewFactory {

    public final TextSwitchView textSwitchView;
    public final AttributeSet attributeSet;
    public final int defStyleAttr;

    public TextSwitchViewFactory(TextSwitchView textSwitchView, AttributeSet attributeSet, int defStyleAttr) {
        this.textSwitchView = textSwitchView;
        this.attributeSet = attributeSet;
        this.defStyleAttr = defStyleAttr;
    }

    @Override
    public final View makeView() {
        // Passing the switcher's AttributeSet lets each child read the same XML text attributes
        // the switcher was declared with.
        TextView text = new TextView(textSwitchView.getContext(), attributeSet, defStyleAttr);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        text.setLayoutParams(param);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        return text;
    }
}
