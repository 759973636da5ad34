/*
 * Turns one layout attribute value into generated source for an int-typed setter: the method head,
 * an assignment to the value parameter, then the stored function body. resolve tries its cases in
 * a fixed order and returns at the first one that fits. A dimension or integer string that fails
 * to parse falls through to the later checks. If nothing fits, an error result is built instead.
 * Unit sizes are recorded in fieldInfo.sizeMap, so the assignment can name a shared field rather
 * than a literal.
 */
package com.lannelio.transform.generate.match.resolver

import com.lannelio.constant.ValueType
import com.lannelio.tools.model.AttrFuncInfoModel
import com.lannelio.transform.AttrInfoModel
import com.lannelio.transform.generate.model.FieldInfo
import com.lannelio.transform.generate.tools.SizeTool
import com.lannelio.transform.generate.value.ValueInfo

import kotlin.math.roundToInt

class IntTypeValueResolver : ValueResolver {
    override fun type(): String {
        return "int"
    }

    override fun resolve(
        viewTypeName: String,
        viewFieldName: String,
        layoutName: String,
        layoutType: String,
        attrFuncInfoModel: AttrFuncInfoModel,
        valueInfo: ValueInfo,
        attrInfoModel: AttrInfoModel,
        fieldInfo: FieldInfo,
        contextName: String
    ): MatchResult {
        val valueType = valueInfo.valueType
        var value = valueInfo.value
        // Every success case appends this body after the assignment, with its first character
        // dropped; substring(1) requires a non-empty body.
        val funcBody = attrFuncInfoModel.funcBodyContent.substring(1)
        val stringBuilder = StringBuilder()
        stringBuilder.append(attrFuncInfoModel.getMethodContentHead(viewFieldName))//加入函数头
        // Attribute references are checked first, so such a value always goes through the
        // generated lookup with contextName, whatever format the attribute declares.
        if (valueInfo.isAttrReference) {//ref reference
            stringBuilder.append(getAttrReferenceResolveState(contextName, valueInfo))
            stringBuilder.append(
                attrFuncInfoModel.valueParamName + " = "
                        + callAttrIntReferenceMethod(contextName, value) + ";\n"
            )
            //加入函数体
            stringBuilder.append(funcBody)
            return makeResolverSucStateInfo(stringBuilder)
        } else if (valueType == ValueType.NULL) {//null reference
            // A null value becomes 0 instead of failing.
            stringBuilder.append(attrFuncInfoModel.valueParamName + " = 0;\n")
            //加入函数体
            stringBuilder.append(funcBody)
            return makeResolverSucStateInfo(stringBuilder)
        } else if (attrInfoModel.isReference && valueType < ValueType.ENUM) {//ref reference
            stringBuilder.append(attrFuncInfoModel.valueParamName + " = " + value + ";\n")
            //加入函数体
            stringBuilder.append(funcBody)
            return makeResolverSucStateInfo(stringBuilder)
        } else if (attrInfoModel.isDimension) {//dimension
            when {
                // A dimension resource is converted to pixels when the generated code runs,
                // through getDimensionPixelSize on the generated __context variable.
                valueType == ValueType.REFERENCE_DIMEN -> {
                    stringBuilder.append(
                        attrFuncInfoModel.valueParamName + " = "
                                + "__context.getResources().getDimensionPixelSize("
                                + value + ");\n"
                    )
                    //加入函数体
                    stringBuilder.append(funcBody)
                    return makeResolverSucStateInfo(stringBuilder)
                }
                valueType == ValueType.SOURCE_STRING -> {
                    // Raw pixels are rounded while generating: "12.6px" becomes "12.6", then 13,
                    // so the emitted line assigns 13.
                    if (value.endsWith("px")) {
                        value = value.substring(0, value.length - 2)
                        val intValue = value.toFloatOrNull()?.roundToInt()
                        // If the number doesn't parse, as with "abcpx", no case returns, and
                        // control leaves the when and goes on to the integer and enum checks.
                        if (intValue != null) {
                            stringBuilder.append(
                                attrFuncInfoModel.valueParamName + " = " + intValue + ";\n"
                            )
                            //加入函数体
                            stringBuilder.append(funcBody)
                            return makeResolverSucStateInfo(stringBuilder)
                        }
                    } else if (value.endsWith("dp") || value.endsWith("dip")) {
                        // Two characters are stripped for "dp" and three for "dip", so "8dip"
                        // becomes "8".
                        val endSize = if (value.endsWith("dp")) 2 else 3
                        value = value.substring(0, value.length - endSize)
                        // The float is only a parse check; SizeTool receives the stripped text,
                        // not the parsed number.
                        val floatValue = value.toFloatOrNull()
                        if (floatValue != null) {
                            val proName = SizeTool.makeDpFieldInt(value)
                            // putIfAbsent keeps the first value stored under a name, so later uses
                            // that yield the same field name reuse it instead of replacing it.
                            fieldInfo.sizeMap.putIfAbsent(proName, SizeTool.makeDpValueInt(value))
                            stringBuilder.append(
                                attrFuncInfoModel.valueParamName + " = "
                                        + proName + ";\n"
                            )
                            //加入函数体
                            stringBuilder.append(funcBody)
                            return makeResolverSucStateInfo(stringBuilder)
                        }
                    } else if (value.endsWith("sp")) {
                        // The same pattern as dp, using the sp makers; each unit has its own
                        // SizeTool name and value functions.
                        value = value.substring(0, value.length - 2)
                        val floatValue = value.toFloatOrNull()
                        if (floatValue != null) {
                            val proName = SizeTool.makeSpFieldInt(value)
                            fieldInfo.sizeMap.putIfAbsent(proName, SizeTool.makeSpValueInt(value))
                            stringBuilder.append(
                                attrFuncInfoModel.valueParamName + " = "
                                        + proName + ";\n"
                            )
                            //加入函数体
                            stringBuilder.append(funcBody)
                            return makeResolverSucStateInfo(stringBuilder)
                        }
                    } else if (value.endsWith("mm")) {
                        value = value.substring(0, value.length - 2)
                        val floatValue = value.toFloatOrNull()
                        if (floatValue != null) {
                            val proName = SizeTool.makeMMFieldInt(value)
                            fieldInfo.sizeMap.putIfAbsent(proName, SizeTool.makeMMValueInt(value))
                            stringBuilder.append(
                                attrFuncInfoModel.valueParamName + " = "
                                        + proName + ";\n"
                            )
                            //加入函数体
                            stringBuilder.append(funcBody)
                            return makeResolverSucStateInfo(stringBuilder)
                        }
                    } else if (value.endsWith("pt")) {
                        value = value.substring(0, value.length - 2)
                        val floatValue = value.toFloatOrNull()
                        if (floatValue != null) {
                            val proName = SizeTool.makePTFieldInt(value)
                            fieldInfo.sizeMap.putIfAbsent(proName, SizeTool.makePTValueInt(value))
                            stringBuilder.append(
                                attrFuncInfoModel.valueParamName + " = "
                                        + proName + ";\n"
                            )
                            //加入函数体
                            stringBuilder.append(funcBody)
                            return makeResolverSucStateInfo(stringBuilder)
                        }
                    } else if (value.endsWith("in")) {
                        value = value.substring(0, value.length - 2)
                        val floatValue = value.toFloatOrNull()
                        if (floatValue != null) {
                            val proName = SizeTool.makeINFieldInt(value)
                            fieldInfo.sizeMap.putIfAbsent(proName, SizeTool.makeINValueInt(value))
                            stringBuilder.append(
                                attrFuncInfoModel.valueParamName + " = "
                                        + proName + ";\n"
                            )
                            //加入函数体
                            stringBuilder.append(funcBody)
                            return makeResolverSucStateInfo(stringBuilder)
                        }
                    }
                }
                // Enum and flag values of a dimension attribute are emitted as their stored text.
                valueType == ValueType.ENUM || valueType == ValueType.FLAG -> {
                    stringBuilder.append(attrFuncInfoModel.valueParamName + " = " + value + ";\n")
                    //加入函数体
                    stringBuilder.append(funcBody)
                    return makeResolverSucStateInfo(stringBuilder)
                }
            }
        }
        // Also reached by dimension values left unhandled above, when the attribute allows
        // integers too.
        if (attrInfoModel.isInteger) {//integer
            if (valueType == ValueType.SOURCE_STRING) {
                // Only whole numbers pass: "12" is emitted as is, while "12.5" or "0x1F" fails
                // toIntOrNull and moves on.
                if (value.toIntOrNull() != null) {
                    stringBuilder.append(attrFuncInfoModel.valueParamName + " = " + value + ";\n")
                    //加入函数体
                    stringBuilder.append(funcBody)
                    return makeResolverSucStateInfo(stringBuilder)
                }
            } else {
                // Non-source value types ordered before ENUM are emitted verbatim.
                if (valueType < ValueType.ENUM) {
                    stringBuilder.append(attrFuncInfoModel.valueParamName + " = " + value + ";\n")
                    //加入函数体
                    stringBuilder.append(funcBody)
                    return makeResolverSucStateInfo(stringBuilder)
                }
            }
        }
        // Both the attribute format and the value type must be enum or flag; the value text is
        // emitted as stored.
        if ((attrInfoModel.isEnum || attrInfoModel.isFlag)
            && (valueType == ValueType.ENUM || valueType == ValueType.FLAG)
        ) {//enum or flag
            stringBuilder.append(attrFuncInfoModel.valueParamName + " = " + value + ";\n")
            //加入函数体
            stringBuilder.append(funcBody)
            return makeResolverSucStateInfo(stringBuilder)
        }
        // Reached when no case matched or a number failed to parse; the builder is discarded, and
        // the error result is built from the layout and value details.
        return makeResolverErrInfo(layoutName, layoutType, attrFuncInfoModel, valueInfo)
    }
}
