/*
 * Carries the names used to emit code that creates one view.
 */
package com.lannelio.transform.generate

data class CreateViewInfo(
    val viewFieldName: String,
    val contextName: String,
    val parentViewName: String,
    val viewClassName: String,
    val originViewClassName: String
)
