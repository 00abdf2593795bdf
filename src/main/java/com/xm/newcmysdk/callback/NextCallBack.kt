/*
 * ADBase calls nextAD(true) after a failed load and nextAD(false) after timed passes.
 */
package com.xm.newcmysdk.callback

/**
 * 切换广告源的回调：isNext为true时换下一个广告源，为false时按模式重新开始
 */
interface NextCallBack {
    fun nextAD(isNext: Boolean)
}
