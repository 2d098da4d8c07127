// Stand-in for the Baichuan trade service's com.alibaba.baichuan.android.trade.model.OpenType.
package com.alibaba.baichuan.android.trade.model;

/**
 * Only H5 here; Baichuan also has Native and Auto.
 */
public enum OpenType {H5}
