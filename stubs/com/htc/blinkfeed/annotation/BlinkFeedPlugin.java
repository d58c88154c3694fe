// Stand-in for HTC BlinkFeed's BlinkFeedPlugin annotation (not served by any registry): names a plugin and its timeline provider.
package com.htc.blinkfeed.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BlinkFeedPlugin {

    String name();

    int label();

    int icon();

    Class<?> timelineProvider();
}
