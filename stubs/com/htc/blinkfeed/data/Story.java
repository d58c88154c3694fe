// Stand-in for HTC BlinkFeed's Story (not served by any registry): one timeline entry.
package com.htc.blinkfeed.data;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Story {

    public enum Type { LINK }

    private final Cover cover = new Cover();
    private final User publisher = new User();
    private final List<String> filters = new ArrayList<>();
    private String id;
    private String title;
    private long created;
    private Type type;
    private boolean highlight;
    private Intent action;

    public Cover getCover() {
        return cover;
    }

    public User getPublisher() {
        return publisher;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void addFilter(String filter) {
        filters.add(filter);
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public Intent getAction() {
        return action;
    }

    public void setAction(Intent action) {
        this.action = action;
    }
}
