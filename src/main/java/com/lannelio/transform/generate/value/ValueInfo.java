package com.lannelio.transform.generate.value;

import com.lannelio.constant.ValueType;

/**
 * A parsed attribute value: the raw text for SOURCE_STRING (such as "16dp"), the resource id
 * expression for a REFERENCE_* (such as "R.dimen.margin"), the int constant for ENUM and FLAG, or
 * the attribute id (such as "R.attr.colorAccent") when it is a theme-attribute reference.
 */
public class ValueInfo {
    private final ValueType valueType;
    private final String value;
    private final boolean attrReference;

    public ValueInfo(ValueType valueType, String value, boolean attrReference) {
        this.valueType = valueType;
        this.value = value;
        this.attrReference = attrReference;
    }

    public ValueType getValueType() {
        return valueType;
    }

    public String getValue() {
        return value;
    }

    public boolean isAttrReference() {
        return attrReference;
    }
}
