// Stand-in for Tencent GDT's com.qq.e.comm.util.AdError (ad SDK, type only).
package com.qq.e.comm.util;

/**
 * GDT's AdError has an error code and message; this stub has neither.
 */
public class AdError {
}
