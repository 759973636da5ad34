/*
 * Singleton holding a mutable map with one entry, keyed by the android:layout_weight attribute
 * name.
 */
package com.lannelio.transform.collect.reset_ttr

internal object LinearLayoutResetAttr {
    val map = hashMapOf<String, String>().apply {
        this["android:layout_weight"] = ""
    }
}
