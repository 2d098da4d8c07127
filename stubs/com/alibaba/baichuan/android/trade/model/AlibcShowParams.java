// Stand-in for the Baichuan trade service's com.alibaba.baichuan.android.trade.model.AlibcShowParams (plain).
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    /**
     * Both arguments are dropped here; Baichuan keeps them for show.
     */
    public AlibcShowParams(OpenType openType, boolean backBtn) {
    }
}
