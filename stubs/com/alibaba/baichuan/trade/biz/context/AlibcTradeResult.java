// Stand-in for the Baichuan trade service's com.alibaba.baichuan.trade.biz.context.AlibcTradeResult (type only).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
