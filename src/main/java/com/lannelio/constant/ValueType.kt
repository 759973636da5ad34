package com.lannelio.constant

/**
 * The kind of a parsed attribute value. The order matters: every REFERENCE_* comes before ENUM, so
 * `valueType < ValueType.ENUM` reads as "a resource reference".
 */
enum class ValueType {
    REFERENCE_STRING,
    REFERENCE_BOOLEAN,
    REFERENCE_COLOR,
    REFERENCE_DIMEN,
    REFERENCE_INTEGER,
    REFERENCE_FRACTION,
    ENUM,
    FLAG,
    SOURCE_STRING,
    NULL
}
