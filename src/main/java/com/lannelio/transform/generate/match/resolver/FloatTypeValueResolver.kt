/*
 * Turns one parsed layout attribute value into generated source text that assigns a float to the
 * attribute function's value parameter. The text starts with the method head built for the view
 * field. Then comes a single assignment picked by the value's kind: a theme attribute reference,
 * null, a dimension resource, or a literal with an optional unit suffix. The builder and the rest
 * of the body template go to makeResolverSucStateInfo. A value that fits no branch, or whose
 * number fails to parse, ends in makeResolverErrInfo.
 */
package com.lannelio.transform.generate.match.resolver

import com.lannelio.constant.ValueType
import com.lannelio.tools.model.AttrFuncInfoModel
import com.lannelio.transform.AttrInfoModel
import com.lannelio.transform.generate.model.FieldInfo
import com.lannelio.transform.generate.tools.SizeTool
import com.lannelio.transform.generate.value.ValueInfo

class FloatTypeValueResolver : ValueResolver {
    /**
     * Tag under which this resolver handles attributes whose target parameter is a float.
     */
    override fun type(): String = "float"

    override fun resolve(
        viewTypeName: String,     //窗口类型名称 为除去包路径后的简单类名
        viewFieldName: String,    //属性所属窗口成员变量名
        layoutName: String,             //布局文件名称
        layoutType: String,             //布局类型
        attrFuncInfoModel: AttrFuncInfoModel,//属性函数相关信息
        valueInfo: ValueInfo,           //解析出来的窗口属性相关信息
        attrInfoModel: AttrInfoModel,
        fieldInfo: FieldInfo,           //属性定义函数类文件信息
        contextName: String             //属性值相关的 Context 引用名称
    ): MatchResult {
        val valueType = valueInfo.valueType
        var contentValue = valueInfo.value

        // Drops the first character of the function body template; the remainder is passed as the
        // tail on every success path, after the assignment appended below.
        val methodContentTail = attrFuncInfoModel.funcBodyContent.substring(1)

        val stringBuilder = StringBuilder()
        stringBuilder.append(attrFuncInfoModel.getMethodContentHead(viewFieldName))

        // Attribute references are checked first, so they win even when the value type would match
        // a later branch.
        if (valueInfo.isAttrReference) {
            stringBuilder.append(getAttrReferenceResolveState(contextName, valueInfo))
            stringBuilder.append(
                "${attrFuncInfoModel.valueParamName} = " +
                        callAttrFloatReferenceMethod(contextName, contentValue) + ";\n"
            )
            return makeResolverSucStateInfo(stringBuilder, methodContentTail)
        } else if (valueType == ValueType.NULL) {
            // A null value yields a literal zero rather than an error.
            stringBuilder.append("${attrFuncInfoModel.valueParamName} = 0f;\n")
            return makeResolverSucStateInfo(stringBuilder, methodContentTail)
        } else if (attrInfoModel.isReference && valueType == ValueType.REFERENCE_DIMEN) {
            stringBuilder.append("${attrFuncInfoModel.valueParamName} = ___resources.getDimension($contentValue);\n")
            return makeResolverSucStateInfo(stringBuilder, methodContentTail)
        } else if (attrInfoModel.isDimension || attrInfoModel.isFloat || attrInfoModel.isFraction) {
            when {
                valueType == ValueType.REFERENCE_DIMEN -> {
                    stringBuilder.append("${attrFuncInfoModel.valueParamName} = ___resources.getDimension($contentValue);\n")
                    return makeResolverSucStateInfo(stringBuilder, methodContentTail)
                }

                valueType == ValueType.SOURCE_STRING -> {
                    // Suffixes are tested in this order, and each strips exactly its own letters,
                    // e.g. "12.5px" becomes "12.5" and emits "= 12.5f;". If the stripped text is
                    // not a float, toFloatOrNull gives null, the let block is skipped, and control
                    // drops to the error return.
                    if (contentValue.endsWith("px")) {
                        contentValue = contentValue.substring(0, contentValue.length - 2)
                        contentValue.toFloatOrNull()?.let {
                            stringBuilder.append("${attrFuncInfoModel.valueParamName} = ${contentValue}f;\n")
                            return makeResolverSucStateInfo(stringBuilder, methodContentTail)
                        }
                    } else if (contentValue.endsWith("dp") || contentValue.endsWith("dip")) {
                        // "dip" does not end with "dp", so "10dip" takes the three-letter strip
                        // and yields "10", while "10dp" strips two.
                        val sufLength = if (contentValue.endsWith("dp")) 2 else 3
                        contentValue = contentValue.substring(0, contentValue.length - sufLength)
                        contentValue.toFloatOrNull()?.let {
                            val dpField = SizeTool.makeDpFieldFloat(contentValue)
                            // putIfAbsent lets several attributes with the same dp value share one
                            // generated field in fieldInfo.sizeMap; the first stored value for a
                            // field name is kept.
                            fieldInfo.sizeMap.putIfAbsent(dpField, SizeTool.makeDpValueFloat(contentValue))
                            stringBuilder.append("${attrFuncInfoModel.valueParamName} = $dpField;\n")
                            return makeResolverSucStateInfo(stringBuilder, methodContentTail)
                        }
                    } else if (contentValue.endsWith("sp")) {
                        contentValue = contentValue.substring(0, contentValue.length - 2)
                        contentValue.toFloatOrNull()?.let {
                            val spField = SizeTool.makeSpFieldFloat(contentValue)
                            // Same field sharing as the dp case, keyed by the sp field name.
                            fieldInfo.sizeMap.putIfAbsent(spField, SizeTool.makeSpValueFloat(contentValue))
                            stringBuilder.append("${attrFuncInfoModel.valueParamName} = $spField;\n")
                            return makeResolverSucStateInfo(stringBuilder, methodContentTail)
                        }
                    } else if (contentValue.endsWith("mm")) {
                        contentValue = contentValue.substring(0, contentValue.length - 2)
                        contentValue.toFloatOrNull()?.let {
                            val mmField = SizeTool.makeMMFieldFloat(contentValue)
                            fieldInfo.sizeMap.putIfAbsent(mmField, SizeTool.makeMMValueFloat(contentValue))
                            stringBuilder.append("${attrFuncInfoModel.valueParamName} = $mmField;\n")
                            return makeResolverSucStateInfo(stringBuilder, methodContentTail)
                        }
                    } else if (contentValue.endsWith("pt")) {
                        contentValue = contentValue.substring(0, contentValue.length - 2)
                        contentValue.toFloatOrNull()?.let {
                            val ptField = SizeTool.makePTFieldFloat(contentValue)
                            fieldInfo.sizeMap.putIfAbsent(ptField, SizeTool.makePTValueFloat(contentValue))
                            stringBuilder.append("${attrFuncInfoModel.valueParamName} = $ptField;\n")
                            return makeResolverSucStateInfo(stringBuilder, methodContentTail)
                        }
                    } else if (contentValue.endsWith("in")) {
                        contentValue = contentValue.substring(0, contentValue.length - 2)
                        contentValue.toFloatOrNull()?.let {
                            val inField = SizeTool.makeINFieldFloat(contentValue)
                            fieldInfo.sizeMap.putIfAbsent(inField, SizeTool.makeINValueFloat(contentValue))
                            stringBuilder.append("${attrFuncInfoModel.valueParamName} = $inField;\n")
                            return makeResolverSucStateInfo(stringBuilder, methodContentTail)
                        }
                    } else {
                        // A bare number such as "3.5" is emitted as "3.5f". Text with no known
                        // suffix, e.g. "50%", fails to parse and leads to the error return.
                        contentValue.toFloatOrNull()?.let {
                            stringBuilder.append("${attrFuncInfoModel.valueParamName} = ${contentValue}f;\n")
                            return makeResolverSucStateInfo(stringBuilder, methodContentTail)
                        }
                    }
                }
            }
        }

        // Reached by every case that did not return above: a failed number parse, an unmatched
        // value type, or an attribute format outside the accepted set.
        return makeResolverErrInfo(
            layoutName = layoutName,
            layoutType = layoutType,
            attrFuncInfoModel = attrFuncInfoModel,
            valueInfo = valueInfo
        )
    }
}
