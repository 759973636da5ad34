package com.lannelio.transform.generate.model

/**
 * The fields that the generated class declares.
 */
class FieldInfo {
    /** Size field name to its Java initializer. */
    val sizeMap: MutableMap<String, String> = LinkedHashMap()
}
