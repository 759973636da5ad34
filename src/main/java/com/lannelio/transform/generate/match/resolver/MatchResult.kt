/*
 * Outcome of resolving one value: the match kind, the generated text and optional ignore info.
 */
package com.lannelio.transform.generate.match.resolver

import com.lannelio.transform.generate.ViewGenResultInfo

data class MatchResult(
    val matchType: MatchType,
    val result: String,
    val ignoreInfo: ViewGenResultInfo? = null
)
