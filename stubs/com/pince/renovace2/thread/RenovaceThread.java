// Stand-in for the pince "renovace2" request framework (no registry serves it): marks where a
// service call's answer is observed. The request itself always runs off the main thread.
package com.pince.renovace2.thread;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RenovaceThread {
    ThreadStrategy observeThread() default ThreadStrategy.CURRENT;
}
