package net.lantetix.phone.module.blinkfeed;

import com.htc.blinkfeed.annotation.BlinkFeedPlugin;

import net.lantetix.phone.R;

/**
 * BlinkFeed Stream Plugin Identification.
 *
 */
@BlinkFeedPlugin(
        name = "LanteTix",
        label = R.string.full_app_name,
        icon = R.drawable.main_ic_launcher,
        timelineProvider = LanteTixTimelineProvider.class
)
public class BlinkFeedStreamPlugin {

}
