/*
 * Singleton holding a mutable map with one entry, keyed by the android:textAppearance attribute
 * name.
 */
package com.lannelio.transform.collect.reset_ttr

internal object TextViewResetAttr {
    val map = hashMapOf<String, String>().apply {
        this["android:textAppearance"] = ""
    }
}
