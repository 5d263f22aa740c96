// Stand-in for Banner 1.x (com.youth.banner; no registry serves it at this API): the base of the
// app's banner image loaders. The banner makes one view per image with createImageView and has
// displayImage load the image (a URL string, a resource id, ...) into it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
