/*
 * Download callbacks: progress as total and current counts, then completion or an error.
 */
package com.synetra.cn.inter;

public interface DownFileBack {
    public void onFinish();
    public void onDownLoad(final long total, final long current);
    public void onError(final Exception e);
}
