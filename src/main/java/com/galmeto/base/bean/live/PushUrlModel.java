package com.galmeto.base.bean.live;

import java.io.Serializable;

/** Where an anchor pushes the room's stream. */
public class PushUrlModel implements Serializable {
}
