/*
 * Loads images from local file paths on one background thread and hands each decoded drawable to
 * the caller's handler, which sets it as the background of the AbsoluteLayout whose tag holds that
 * path. The first loadBitmap call creates and starts the worker, and later calls queue new
 * requests on it. The worker keeps pending path-to-view tasks in a map locked by its own Handler
 * object, takes them oldest first, and waits on itself when the map is empty. Each view's tag must
 * hold the file path before loadBitmap is called.
 */
package com.lorvelin.mobile_windows;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.AbsoluteLayout;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 客户端扫描时，异步加载图片工具类
 */
public class SyncImageLoader {

    private static final String LOGTAG = "SyncImageLoader";
    private LoaderThread thread;
    private Context context;
    private Handler handler;

    /**
     * The handler runs the runnables that set backgrounds, so it must run on the thread that owns
     * the views.
     */
    public SyncImageLoader(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * The tag is cast to String and used as the file path, so any other tag type throws
     * ClassCastException here.
     */
    public void loadBitmap(AbsoluteLayout imageView) {
        String url = (String) imageView.getTag();
        if (thread == null) {
            thread = new LoaderThread(imageView, url);
            thread.start();
        } else {
            thread.load(imageView, url);
        }
    }

    public void releaseBitmapCache(){

    }

    /**
     * 把加载任务加入列表中进行。
     */
    private class LoaderThread extends Thread {
        /**
         * LinkedHashMap keeps insertion order, so the oldest pending path is served first, and
         * putting a path again swaps its view but keeps its place.
         */
        LinkedHashMap<String, AbsoluteLayout> mTaskMap;// url做key，imageview做值
        /**
         * The worker sets this before it checks whether to wait and clears it when it takes a
         * task, and load only notifies while it is set.
         */
        private boolean mIsWait;

        public LoaderThread(AbsoluteLayout imageView, String tag) {
            synchronized (mHandler) {
                mTaskMap = new LinkedHashMap<String, AbsoluteLayout>();
                mTaskMap.put(tag, imageView);
            }
        }

        /**
         * Field initializers run before the constructor body, so this lock already exists when the
         * constructor synchronizes on it.
         */
        Handler mHandler = new Handler();

        /**
         * The worker holds this thread's monitor from its last emptiness check until wait, so a
         * notify sent here cannot fall between the two.
         */
        public void load(AbsoluteLayout imageView, String tag) {
            synchronized (mHandler) {
                mTaskMap.remove(imageView);
                mTaskMap.put(tag, imageView);
            }
            if (mIsWait == true) {
                synchronized (this) {
                    notify();
                }
            }
        }

        @Override
        public void run() {
            while (true) {
                boolean isStop;// 保证线程安全
                synchronized (mHandler) {
                    isStop = mTaskMap.isEmpty();
                }
                // Sleep while there is no work; after waking or an interrupt, the map is checked
                // again under the lock. It is also checked once the wait flag is set, so that a
                // load that came in before the flag was seen is not left waiting.
                if (isStop) {
                    try {
                        mIsWait = true; // 线程等待的标志
                        synchronized (this) {
                            synchronized (mHandler) {
                                isStop = mTaskMap.isEmpty();
                            }
                            if (isStop) {
                                wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                final String tag;
                final AbsoluteLayout imageView;
                synchronized (mHandler) {// 加锁保证不会有其他的线程对数据进行操作。
                    if (mTaskMap.size() == 0) {
                        continue;
                    }
                    mIsWait = false;// 线程已经接受到了请求。
                    Iterator<String> iter = mTaskMap.keySet().iterator();
                    tag = iter.next();
                    imageView = mTaskMap.remove(tag);
                }
                // The file is decoded outside the lock, so that a load call is not held up by it.
                if (imageView.getTag().equals(tag)) {
                    final Drawable bitmap = SyncImageLoader.this
                            .loadImageFromLocal(tag);
                    if (bitmap != null && tag.equals(imageView.getTag())) {
                        handler.post(new Runnable() {
                            public void run() {
                                if (bitmap != null) {
                                    imageView
                                            .setBackgroundDrawable(bitmap);
                                }
                            }
                        });
                    }
                }

            }
        }
    }

    /**
     * All Throwables from decoding are swallowed, so an unreadable file yields null and the worker
     * posts nothing.
     */
    public Drawable loadImageFromLocal(String filepath) {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromPath(filepath);
        } catch (Throwable e) {
        }
        return drawable;
    }

}
