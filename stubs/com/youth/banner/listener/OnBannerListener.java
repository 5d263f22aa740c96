// Stand-in for Banner 1.x (com.youth.banner; no registry serves it at this API): told which image
// (index in the list given to setImages) was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
