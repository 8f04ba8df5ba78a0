// Stand-in for com.youth.banner.loader.ImageLoaderInterface (youth Banner 1.4 API, not served here):
// makes the view of one banner page and shows an image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
