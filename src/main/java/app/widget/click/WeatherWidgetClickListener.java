package app.widget.click;

import android.view.View;

import net.lantetix.phone.widget.recyclerview.viewholder.WeatherWidgetViewHolder;

/**
 * clickType 0 reloads, 1 handles the location icon, and any other value shows more info. Each case passes
 * the view holder and the clicked view to its static handler.
 */
public final class WeatherWidgetClickListener implements View.OnClickListener {
    public final int clickType;
    public final WeatherWidgetViewHolder viewHolder;

    public WeatherWidgetClickListener(WeatherWidgetViewHolder viewHolder, int clickType) {
        this.clickType = clickType;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        WeatherWidgetViewHolder viewHolder = this.viewHolder;
        switch (this.clickType) {
            case 0:
                WeatherWidgetViewHolder.onReloadClick(viewHolder, view);
                return;
            case 1:
                WeatherWidgetViewHolder.onLocationClick(viewHolder, view);
                return;
            default:
                // Any clickType other than 0 or 1 ends up here.
                WeatherWidgetViewHolder.onMoreInfoClick(viewHolder, view);
                return;
        }
    }
}
