/*
 * Holds only the push address. It is Serializable so it can be put into a Bundle.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

/** Where an anchor pushes the room's stream. */
public class PushUrlModel implements Serializable {
    private String push_url;

    public String getPush_url() {
        return push_url;
    }
}
