package com.lannelio.transform.generate

/**
 * What a view's generation left aside; carried by MatchResult.ignoreInfo.
 */
class ViewGenResultInfo
