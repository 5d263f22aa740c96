/*
 * One int level. An answer without newStar reads as 0.
 */
package com.galmeto.base.bean.user;

/** The anchor's new-star level. */
public class AnchorNewStarModel {
    private int newStar;

    public int getNewStar() {
        return newStar;
    }
}
