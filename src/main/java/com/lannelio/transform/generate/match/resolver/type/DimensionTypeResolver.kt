/*
 * Turns a dimension attribute value into generated code text by appending pieces to stringBuilder,
 * then returns makeResolverSucStateInfo's result, or null when the value is not handled. A
 * REFERENCE_DIMEN value goes down a fixed reference path that always succeeds. A SOURCE_STRING
 * value is chosen by its unit suffix: px yields the plain number, while dp/dip, sp, mm, pt and in
 * register a SizeTool field and value in the shared fieldInfo.sizeMap and emit the field name.
 * Appends happen only after the numeric check passes, so a null return leaves stringBuilder
 * unchanged.
 */
package com.lannelio.transform.generate.match.resolver.type

import com.lannelio.constant.ValueType
import com.lannelio.tools.model.AttrFuncInfoModel
import com.lannelio.transform.AttrInfoModel
import com.lannelio.transform.generate.match.resolver.MatchResult
import com.lannelio.transform.generate.model.FieldInfo
import com.lannelio.transform.generate.tools.SizeTool
import com.lannelio.transform.generate.value.ValueInfo

class DimensionTypeResolver : AttrTypeResolver {
    override fun resolve(
        layoutName: String,
        layoutType: String,
        attrFuncInfoModel: AttrFuncInfoModel,
        valueInfo: ValueInfo,
        attrInfoModel: AttrInfoModel,
        valueType: ValueType,
        value: String,
        lastFuncBodyContent: String,
        fieldInfo: FieldInfo,
        contextName: String,
        stringBuilder: StringBuilder
    ): MatchResult? {
        // Shadowed as a var so that each branch can strip its unit suffix in place before parsing.
        var value = value
        if (attrInfoModel.isDimension()) {
            // The same resource string feeds both makeDimenById and makeResourceId, and this
            // branch returns success without checking the value.
            if (valueType == ValueType.REFERENCE_DIMEN) {
                stringBuilder.append(makeValueInfoType(292))
                stringBuilder.append(makeDimenById(value))
                stringBuilder.append(makeReferenceType(valueType))
                stringBuilder.append(makeResourceId(value))
                stringBuilder.append(makeIntFromFloat())
                return makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
            }
            // For "abcpx" the remainder "abc" fails toFloatOrNull, so the let block is skipped and
            // control falls through to return null.
            if (valueType == ValueType.SOURCE_STRING) {
                // Example: "12.5px" becomes "12.5", which parses, so the number itself is written
                // without touching sizeMap.
                if (value.endsWith("px")) {
                    value = value.substring(0, value.length - 2)
                    value.toFloatOrNull()?.let {
                        stringBuilder.append(makeValueInfoType(288))
                        stringBuilder.append(makeReferenceType(valueType))
                        stringBuilder.append(makeFloatByString(value))
                        stringBuilder.append(makeIntFromFloat())
                        return makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
                    }
                } else if (value.endsWith("dp") || value.endsWith("dip")) {
                    // "10dip" does not end with "dp", so 3 characters are cut, giving "10"; "10dp"
                    // sets the length to 2, also giving "10".
                    var sufLength = 3
                    if (value.endsWith("dp")) {
                        sufLength = 2
                    }
                    value = value.substring(0, value.length - sufLength)
                    value.toFloatOrNull()?.let {
                        val floatField = SizeTool.makeDpFieldFloat(value)
                        val floatValue = SizeTool.makeDpValueFloat(value)
                        // sizeMap lives on fieldInfo and outlives this call, so the first value
                        // stored under a field name is kept and later puts of the same name are
                        // ignored.
                        fieldInfo.sizeMap.putIfAbsent(floatField, floatValue)
                        // Unlike the px branch, this passes the generated field name rather than
                        // the parsed number to makeFloatByString, and appends neither
                        // makeValueInfoType nor makeReferenceType.
                        stringBuilder.append(makeFloatByString(floatField))
                        stringBuilder.append(makeIntFromFloat())
                        return makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
                    }
                }  else if (value.endsWith("sp")) {
                    value = value.substring(0, value.length - 2)
                    value.toFloatOrNull()?.let {
                        val floatField = SizeTool.makeSpFieldFloat(value)
                        val floatValue = SizeTool.makeSpValueFloat(value)
                        fieldInfo.sizeMap.putIfAbsent(floatField, floatValue)
                        stringBuilder.append(makeFloatByString(floatField))
                        stringBuilder.append(makeIntFromFloat())
                        return makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
                    }
                }  else if (value.endsWith("mm")) {
                    value = value.substring(0, value.length - 2)
                    value.toFloatOrNull()?.let {
                        val floatField = SizeTool.makeMMFieldFloat(value)
                        val floatValue = SizeTool.makeMMValueFloat(value)
                        fieldInfo.sizeMap.putIfAbsent(floatField, floatValue)
                        stringBuilder.append(makeFloatByString(floatField))
                        stringBuilder.append(makeIntFromFloat())
                        return makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
                    }
                }  else if (value.endsWith("pt")) {
                    value = value.substring(0, value.length - 2)
                    value.toFloatOrNull()?.let {
                        val floatField = SizeTool.makePTFieldFloat(value)
                        val floatValue = SizeTool.makePTValueFloat(value)
                        fieldInfo.sizeMap.putIfAbsent(floatField, floatValue)
                        stringBuilder.append(makeFloatByString(floatField))
                        stringBuilder.append(makeIntFromFloat())
                        return makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
                    }
                }  else if (value.endsWith("in")) {
                    value = value.substring(0, value.length - 2)
                    value.toFloatOrNull()?.let {
                        val floatField = SizeTool.makeINFieldFloat(value)
                        val floatValue = SizeTool.makeINValueFloat(value)
                        fieldInfo.sizeMap.putIfAbsent(floatField, floatValue)
                        stringBuilder.append(makeFloatByString(floatField))
                        stringBuilder.append(makeIntFromFloat())
                        return makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
                    }
                }
            }
        }
        // Reached for non-dimension attributes, for other value types, for an unrecognised suffix,
        // or when the number before the suffix fails to parse.
        return null
    }
}
