/*
 * Produces sequential view field names from a counter shared by reference.
 */
package com.lannelio.transform.generate

import kotlin.jvm.internal.Ref

internal class FieldViewNameGenerator(private val index: Ref.IntRef) : () -> String {
    override fun invoke(): String {
        // Post-increment, e.g. index 0 yields ___view_0 and leaves 1.
        return "___view_" + (index.element++)
    }
}
