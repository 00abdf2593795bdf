/*
 * Each setter returns the same object, so ids chain as in
 * setNAAdParameter(a).setGDTAdParameter(b); the setters are the only writers.
 */
package com.xm.newcmysdk.base

/**
 * The ad ids of one ad kind, by source; "" until set.
 */
class AdParameterBase {
    var naId: String = ""
        private set
    var gdtId: String = ""
        private set

    fun setNAAdParameter(naId: String): AdParameterBase = apply { this.naId = naId }

    fun setGDTAdParameter(gdtId: String): AdParameterBase = apply { this.gdtId = gdtId }
}
