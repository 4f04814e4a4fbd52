/*
 * Runnable that starts a native render routine with this object and gives it a bitmap-backed pixel
 * buffer plus a way to show it. setBitmapSize prepares an ARGB_8888 bitmap and a natively
 * allocated buffer of matching size and returns the buffer as ints. commitBitmap copies that
 * buffer into the bitmap and asks the MobileSurfaceView to draw it scaled.
 */
package com.lorvelin.mobile_windows;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

//*****************************************************************************
//MobileWindowsSurfaceViewRenderThread
public class MobileWindowsSurfaceViewRenderThread implements Runnable {
    private int mHandle;
    private long mNativeFuncPtr;
    private long mNativeFuncParam;

    private int mBitmapWidth;
    private int mBitmapHeight;
    private Bitmap mBitmap;
    private IntBuffer mIntBuffer;
    MobileWindowsActivity.MobileSurfaceView mView;

    //--------------------------------------------------------------------------
    public MobileWindowsSurfaceViewRenderThread(int nHandle, long nNativeFuncPtr, long nNativeFuncParam, MobileWindowsActivity.MobileSurfaceView view) {
        this.mHandle = nHandle;
        this.mNativeFuncPtr = nNativeFuncPtr;
        this.mNativeFuncParam = nNativeFuncParam;
        this.mView = view;
        this.mBitmap = null;
        this.mIntBuffer = null;
    }

    /**
     * Reuses the current bitmap and buffer when the size is unchanged. Otherwise it recycles the
     * bitmap, frees the old buffer natively and allocates both again. It returns null when the
     * bitmap or buffer can't be made, leaving no bitmap, so commitBitmap then does nothing.
     */
    public IntBuffer setBitmapSize(int width, int height) {
        if (this.mBitmap != null) {
            if (this.mBitmap.getWidth() != width || this.mBitmap.getHeight() != height) {
                this.mBitmap.recycle();
                this.mBitmap = null;
            } else {
                return this.mIntBuffer;
            }
        }

        if (this.mIntBuffer != null) {
            nativeFreeNativeIntBuffer(this, this.mIntBuffer);
            this.mIntBuffer = null;
        }
        this.mBitmapWidth = width;
        this.mBitmapHeight = height;

        try {
            this.mBitmap = Bitmap.createBitmap(this.mBitmapWidth, this.mBitmapHeight, Bitmap.Config.ARGB_8888);
        } catch (Throwable thr) {
            this.mBitmap = null;
        }

        if (this.mBitmap == null) {
            return(null);
        }

        // Four bytes per ARGB_8888 pixel: 320 x 240 gives 307200 bytes, seen as 76800 ints.
        ByteBuffer byteBuffer = nativeAllocNativeByteBuffer(this, this.mBitmapWidth * this.mBitmapHeight * 4);
        if (byteBuffer == null) {
            this.mBitmap.recycle();
            this.mBitmap = null;
            return(null);
        }

        this.mIntBuffer = byteBuffer.asIntBuffer();
        if (this.mIntBuffer == null) {
            this.mBitmap.recycle();
            this.mBitmap = null;
            return(null);
        }
        return(this.mIntBuffer);
    }

    public void commitBitmap() {
        if (this.mBitmap == null) {
            return;
        }

        ((Buffer) this.mIntBuffer).position(0);
        // The position is rewound on the line above because copyPixelsFromBuffer starts at the
        // current position and advances it; without the rewind, a later commit would start at the
        // end of the data.
        this.mBitmap.copyPixelsFromBuffer(this.mIntBuffer);
        this.mView.scaleDrawBitmap(this.mBitmap, this.mBitmapWidth, this.mBitmapHeight);
    }

    //--------------------------------------------------------------------------
    public void run() {
        nativeOnDoSurfaceViewRenderContext(this, this.mHandle, this.mNativeFuncPtr, this.mNativeFuncParam);
    }

    public native void nativeOnDoSurfaceViewRenderContext(MobileWindowsSurfaceViewRenderThread thread, int nHandle, long nNativeFuncPtr, long nNativeFuncParam);
    public native ByteBuffer nativeAllocNativeByteBuffer(MobileWindowsSurfaceViewRenderThread thread, int size);
    public native void nativeFreeNativeIntBuffer(MobileWindowsSurfaceViewRenderThread thread, IntBuffer buffer);
}
