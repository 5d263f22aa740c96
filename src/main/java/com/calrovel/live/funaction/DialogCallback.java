/*
 * Every method has an empty default body, so a listener overrides only the two its dialog calls
 * and leaves the others inert.
 */
package com.calrovel.live.funaction;

/**
 * Told which button of a choice dialog was pressed: camera or album in the picture dialog, male
 * or female in the sex dialog. A listener implements the pair its dialog has.
 */
public interface DialogCallback {
    default void onCameraClick() {
    }

    default void onAlbumClick() {
    }

    default void onMaleSelected() {
    }

    default void onFemaleSelected() {
    }
}
