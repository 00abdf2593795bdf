package com.xm.newcmysdk.bean

import com.xm.newcmysdk.base.ADModeBase

/**
 * One ad kind's settings: the sources in order (an ArrayList, which the modes shrink), the time of
 * a timed kind in seconds (0 turns it off), the mode and the proportional mode's weights by source
 * (a source without one weighs 1).
 */
class FusionData(
    val adSource: List<String>,
    val time: Long = 0,
    val mode: Int = ADModeBase.PRIORITY_MODE,
    val proportion: Map<String, Int> = emptyMap()
)
