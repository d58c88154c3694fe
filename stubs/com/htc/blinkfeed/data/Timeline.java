// Stand-in for HTC BlinkFeed's Timeline (not served by any registry): the stories a provider returns.
package com.htc.blinkfeed.data;

import java.util.ArrayList;
import java.util.List;

public class Timeline {

    private final List<Story> stories = new ArrayList<>();

    public void addStory(Story story) {
        stories.add(story);
    }

    public List<Story> getStories() {
        return stories;
    }
}
