/*
 * Declares the contract for resolvers that turn one attribute value into a Java block for one
 * value-parameter type, plus shared snippet builders. A resolver returns SUCCESS_VALUE with the
 * whole block, built in a StringBuilder and closed with the body tail, or FAILED with the message
 * from makeResolverErrInfo. For theme attributes, the getAttrReferenceResolveState statement must
 * come first, because the call*ReferenceMethod expressions read ___typedValue, which the generated
 * code must already declare.
 */
package com.lannelio.transform.generate.match.resolver

import com.lannelio.tools.model.AttrFuncInfoModel
import com.lannelio.transform.AttrInfoModel
import com.lannelio.transform.generate.model.FieldInfo
import com.lannelio.transform.generate.value.ValueInfo

/**
 * Turns an attribute value into the Java block that inlines the attribute function with that value,
 * for one type of value parameter.
 */
interface ValueResolver {
    /** The value parameter's Java type, such as "int". */
    fun type(): String

    fun resolve(
        viewTypeName: String,
        viewFieldName: String,
        layoutName: String,
        layoutType: String,
        attrFuncInfoModel: AttrFuncInfoModel,
        valueInfo: ValueInfo,
        attrInfoModel: AttrInfoModel,
        fieldInfo: FieldInfo,
        contextName: String
    ): MatchResult

    /** A statement resolving the theme attribute of [valueInfo] into ___typedValue. */
    fun getAttrReferenceResolveState(contextName: String, valueInfo: ValueInfo): String =
        "$contextName.getTheme().resolveAttribute(${valueInfo.value}, ___typedValue, true);\n"

    fun callAttrBooleanReferenceMethod(contextName: String, value: String): String = "___typedValue.data != 0"

    /**
     * A dimension is scaled to pixels by the display metrics and kept as a float; any other type
     * is read with getFloat.
     */
    fun callAttrFloatReferenceMethod(contextName: String, value: String): String =
        "(___typedValue.type == android.util.TypedValue.TYPE_DIMENSION" +
                " ? ___typedValue.getDimension($contextName.getResources().getDisplayMetrics())" +
                " : ___typedValue.getFloat())"

    /**
     * A dimension goes through complexToDimensionPixelSize, giving whole pixels; any other type
     * gives the raw data int.
     */
    fun callAttrIntReferenceMethod(contextName: String, value: String): String =
        "(___typedValue.type == android.util.TypedValue.TYPE_DIMENSION" +
                " ? android.util.TypedValue.complexToDimensionPixelSize(___typedValue.data," +
                " $contextName.getResources().getDisplayMetrics())" +
                " : ___typedValue.data)"

    fun makeResolverSucStateInfo(stringBuilder: StringBuilder): MatchResult =
        MatchResult(MatchType.SUCCESS_VALUE, stringBuilder.toString())

    fun makeResolverSucStateInfo(stringBuilder: StringBuilder, tail: String): MatchResult =
        makeResolverSucStateInfo(stringBuilder.append(tail))

    /**
     * Example: attribute size, int resolver and value abc as SOURCE_STRING in layout activity_main
     * give layout/activity_main: attribute size of type int can not take the value "abc"
     * (SOURCE_STRING).
     */
    fun makeResolverErrInfo(
        layoutName: String,
        layoutType: String,
        attrFuncInfoModel: AttrFuncInfoModel,
        valueInfo: ValueInfo
    ): MatchResult = MatchResult(
        MatchType.FAILED,
        "$layoutType/$layoutName: attribute ${attrFuncInfoModel.attrName} of type ${type()}" +
                " can not take the value \"${valueInfo.value}\" (${valueInfo.valueType})"
    )
}
