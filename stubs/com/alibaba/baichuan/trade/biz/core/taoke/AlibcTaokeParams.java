// Stand-in for the Baichuan trade service's com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams (plain).
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {
    /**
     * All three ids are dropped here; Baichuan keeps them.
     */
    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }
}
