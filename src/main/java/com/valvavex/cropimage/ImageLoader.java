/*
 * Callback that loads the image at a given path into an ImageView.
 */
package com.valvavex.cropimage;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 加载图片回调接口
 */
public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
