// Stand-in for the pince "renovace2" request framework (no registry serves it): thread choices.
package com.pince.renovace2.thread;

public enum ThreadStrategy {
    /** The answer arrives on the main thread. */
    MAIN,
    /** The answer arrives on the thread that ran the request. */
    CURRENT
}
