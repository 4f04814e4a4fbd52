/*
 * Runnable that calls one native routine with itself, a handle, a native function pointer and
 * parameter, and a reusable byte buffer, then tells its MobileGLSurfaceView to quit rendering once
 * that call returns. Its public methods forward to the same view (begin and end render, size
 * queries, line commits). Because the native call receives this object, those methods are
 * available to it while it runs.
 */
package com.lorvelin.mobile_windows;

//*****************************************************************************
//MobileWindowsOpenGLThread
public class MobileWindowsOpenGLThread implements Runnable {
    private int mHandle;
    private long mNativeFuncPtr;
    private long mNativeFuncParam;

    /**
     * 5 * 1024 = 5120 bytes, allocated once in the constructor and shared by run and
     * commitOpenGLLine.
     */
    private final int mLineBufSize = 1024 * 5;
    private byte[] mLineBuf;
    MobileWindowsActivity.MobileGLSurfaceView mView;

    //--------------------------------------------------------------------------
    public MobileWindowsOpenGLThread(int nHandle, long nNativeFuncPtr, long nNativeFuncParam, MobileWindowsActivity.MobileGLSurfaceView view) {
        this.mHandle = nHandle;
        this.mNativeFuncPtr = nNativeFuncPtr;
        this.mNativeFuncParam = nNativeFuncParam;
        this.mView = view;
        this.mLineBuf = new byte[this.mLineBufSize];
    }

    //--------------------------------------------------------------------------
    public long lockOpenGL() {
        return this.mView.beginRender();
    }

    //--------------------------------------------------------------------------
    public long unlockOpenGL(boolean needResize, int width, int height) {
        return this.mView.endRender(needResize, width, height);
    }

    //--------------------------------------------------------------------------
    public long getOpenGLWidth() {
        return this.mView.getOpenGLWidth();
    }

    //--------------------------------------------------------------------------
    public long getOpenGLHeight() {
        return this.mView.getOpenGLHeight();
    }

    //--------------------------------------------------------------------------
    public void commitOpenGLLine(int width, int height) {
        // Passes the buffer's full capacity, not a count of filled bytes.
        this.mView.commitLine(width, height, this.mLineBuf, this.mLineBufSize);
    }

    //--------------------------------------------------------------------------
    public void run() {
        nativeOnDoOpenGLContext(this, this.mHandle, this.mNativeFuncPtr, this.mNativeFuncParam, this.mLineBuf, this.mLineBufSize);
        // Executes only after the native call has returned, on the same thread that ran run.
        this.mView.quitRender();
    }

    //--------------------------------------------------------------------------
    public native void nativeOnDoOpenGLContext(MobileWindowsOpenGLThread thread, int nHandle, long nNativeFuncPtr, long nNativeFuncParam, byte[] lineBuf, int lineBufSize);
}
