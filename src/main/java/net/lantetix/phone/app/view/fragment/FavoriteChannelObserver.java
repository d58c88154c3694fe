package net.lantetix.phone.app.view.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import java.util.List;

import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean;
import net.lantetix.phone.helper.ChannelSubscriptionHelper;

/**
 * which 0 toggles the progress bar, 1 applies the channel list, and any other value closes the
 * screen.
 */
public final class FavoriteChannelObserver implements Observer {
    public final int which;
    public final FavoriteChannelFragment fragment;

    public FavoriteChannelObserver(FavoriteChannelFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (which) {
            case 0:
                {
                    boolean booleanValue = (Boolean) value;
                    View progressBar = fragment.progressBar;
                    if (progressBar != null) {
                        if (booleanValue) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE, not GONE, so the bar keeps its layout space.
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                    return;
                }
            case 1:
                {
                    List list = (List) value;
                    for (FavoriteChannelBean bean : (List<FavoriteChannelBean>) list) {
                        long id = bean.getId();
                        // Frames follow selection order. An unselected id passes -1 from indexOf;
                        // the second selected id passes 1.
                        bean.setFrameResId(ChannelSubscriptionHelper.getNewsChannelFrameResId(fragment.selectedIds.indexOf(id)));
                    }
                    fragment.setChannelList(list);
                    return;
                }
            default:
                {
                    FragmentActivity activity = fragment.getActivity();
                    // No back press while the activity is finishing or the fragment is being
                    // removed.
                    if (activity != null && !activity.isFinishing() && !fragment.isRemoving()) {
                        activity.onBackPressed();
                    }
                    return;
                }
        }
    }
}
