/*
 * Enumerates six parameter kinds, from UN_SUPPORT through VALUE_INFO, as plain constants.
 */
package com.lannelio.transform.generate.match

enum class ParamType {
    UN_SUPPORT,
    INT,
    FLOAT,
    BOOLEAN,
    STRING,
    VALUE_INFO
}
