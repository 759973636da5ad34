/*
 * Kinds of resolver outcome: failure, or one of four kinds of success.
 */
package com.lannelio.transform.generate.match.resolver

enum class MatchType {
    FAILED,
    SUCCESS_VALUE,
    SUCCESS_TYPE_VALUE,
    SUCCESS_ATTR_REFERENCE,
    SUCCESS_NULL
}
