/*
 * Wraps a ThreadPoolExecutor that is built once in the constructor from the given core size,
 * maximum size and keep-alive in seconds, with an unbounded queue and the default thread factory.
 * Tasks reach it through execute, submit or remove.
 */
package com.synetra.cn.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池代理
 *
 */
public class ThreadPoolProxy {
    private ThreadPoolExecutor mThreadPool;
    private long mKeepAliveTime;
    private int mCorePoolSize;
    private int mMaximumPoolSize;
    private BlockingQueue<Runnable> mWorkQueue;
    private TimeUnit mUnit;
    private ThreadFactory mThreadFactory;

    public ThreadPoolProxy(int corePoolSize,int maximumPoolSize,long keepAliveTime){
        this.mCorePoolSize = corePoolSize;
        this.mMaximumPoolSize = maximumPoolSize;
        this.mKeepAliveTime = keepAliveTime;

        this.mThreadFactory = Executors.defaultThreadFactory();// 默认工厂
        // With no capacity bound, tasks wait in the queue once corePoolSize threads are busy, so
        // the pool never grows past the core count.
        this.mWorkQueue = new LinkedBlockingDeque<>();

        this.mUnit = TimeUnit.SECONDS;
        initThreadPool();
    }

    /**
     * 初始化线程池
     */
    public void initThreadPool(){


        if (mThreadPool == null) {// 线程池未创建时先加锁
            synchronized (ThreadPoolProxy.class) {// 线程池线程加锁
                // Checked again under the lock so that two callers cannot both build a pool; after
                // the constructor the field is set, and later calls change nothing.
                if (mThreadPool == null) {
                    // Throws IllegalArgumentException when the core size is negative, the maximum
                    // is not positive or is below the core size, or the keep-alive is negative.
                    mThreadPool = new ThreadPoolExecutor(
                            mCorePoolSize,// 核心线程数 不会频繁创建移除
                            mMaximumPoolSize,// 最大线程 不能少于核数
                            mKeepAliveTime,// 保存时间 超过核心数的空闲线程超时后销毁
                            mUnit,// 时间单位
                            mWorkQueue,// 任务队列
                            mThreadFactory);// 线程工厂
                }
            }
        }
    }

    /**
     * 不用新建一个线程 直接交给线程池执行
     * @param runnable
     */
    public void execute(Runnable runnable){
        mThreadPool.execute(runnable);// 执行
    }

    public Future<?> submit(Runnable runnable) {// 返回future对象 用来获得执行结果
        return mThreadPool.submit(runnable);
    }

    /**
     * 移除一个任务
     * @param runnable
     */
    public void remove(Runnable runnable) {
        // Removes only a task still waiting in the queue; submit wraps its task in a FutureTask,
        // so the original Runnable no longer matches.
        mThreadPool.remove(runnable);
    }
}
