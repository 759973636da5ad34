/*
 * Declares the contract for resolvers that fill a runtime ___valueInfo argument rather than a
 * plain value, with one statement builder per field. The caller passes a builder already holding
 * getMethodContentHead, where the value parameter is set to ___valueInfo. A resolver appends its
 * statements and the rest of the function body and returns SUCCESS_TYPE_VALUE, or null when the
 * attribute format is not its own. The statements expect ___valueInfo, ___resources and __context
 * to be in scope in the generated code.
 */
package com.lannelio.transform.generate.match.resolver.type

import com.lannelio.constant.ValueType
import com.lannelio.tools.model.AttrFuncInfoModel
import com.lannelio.transform.AttrInfoModel
import com.lannelio.transform.generate.match.resolver.MatchResult
import com.lannelio.transform.generate.match.resolver.MatchType
import com.lannelio.transform.generate.model.FieldInfo
import com.lannelio.transform.generate.value.ValueInfo

/**
 * Fills the runtime ___valueInfo argument of an attribute function for one attribute format; the
 * helpers each give one Java statement on ___valueInfo.
 */
interface AttrTypeResolver {
    /** Appends the statements and [lastFuncBodyContent], or gives null when the attribute is not of this type. */
    fun resolve(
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
    ): MatchResult?

    fun makeValueInfoType(type: Int) = "___valueInfo.type = $type;\n"

    /**
     * Writes the enum ordinal, so reordering ValueType changes the generated numbers;
     * REFERENCE_COLOR writes 2.
     */
    fun makeReferenceType(valueType: ValueType) = "___valueInfo.referenceType = ${valueType.ordinal};\n"

    fun makeResourceId(valueId: String) = "___valueInfo.resourceId = $valueId;\n"

    /**
     * Decided at generation time, ignoring case: "TRUE" gives true, and any other text, "no"
     * included, gives false.
     */
    fun makeBooleanByString(value: String) = "___valueInfo.booleanValue = ${value.equals("true", true)};\n"

    fun makeBooleanById(valueId: String) = "___valueInfo.booleanValue = ___resources.getBoolean($valueId);\n"

    fun makeBooleanByStringId(valueId: String) =
        "___valueInfo.booleanValue = \"true\".equals(__context.getString($valueId));\n"

    fun makeColorByString(value: String) = "___valueInfo.intValue = android.graphics.Color.parseColor(\"$value\");\n"

    fun makeColorById(valueId: String) = "___valueInfo.intValue = ___resources.getColor($valueId);\n"

    fun makeColorByStringId(valueId: String) =
        "___valueInfo.intValue = android.graphics.Color.parseColor(__context.getString($valueId));\n"

    fun makeDimenById(valueId: String) = "___valueInfo.floatValue = ___resources.getDimension($valueId);\n"

    fun makeFloatByString(value: String) = "___valueInfo.floatValue = (float) $value;\n"

    /**
     * Must follow a floatValue statement; Math.round rounds half up, so 12.5 gives 13.
     */
    fun makeIntFromFloat() = "___valueInfo.intValue = Math.round(___valueInfo.floatValue);\n"

    fun makeIntegerByString(value: String) = "___valueInfo.intValue = $value;\n"

    fun makeIntegerById(valueId: String) = "___valueInfo.intValue = ___resources.getInteger($valueId);\n"

    /**
     * Parsing happens on the device, so a non-numeric string throws NumberFormatException when the
     * block runs.
     */
    fun makeIntegerByStringId(valueId: String) =
        "___valueInfo.intValue = Integer.parseInt(__context.getString($valueId));\n"

    fun makeResolverSucStateInfo(stringBuilder: StringBuilder, tail: String) =
        MatchResult(MatchType.SUCCESS_TYPE_VALUE, stringBuilder.append(tail).toString())
}
