// Stand-in for HTC BlinkFeed's Inject annotation (not served by any registry): marks a provider field the host fills by name.
package com.htc.blinkfeed.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Inject {

    String name();
}
