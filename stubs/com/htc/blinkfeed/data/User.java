// Stand-in for HTC BlinkFeed's User (not served by any registry): a story's publisher.
package com.htc.blinkfeed.data;

public class User {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
