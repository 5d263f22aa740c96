/*
 * One callback that a list dialog calls with the text of the chosen entry.
 */
package com.calrovel.live.funaction;

/** Told which entry of a list dialog was chosen. */
public interface AdapterItemCallBack {
    void onItemSelected(String item);
}
