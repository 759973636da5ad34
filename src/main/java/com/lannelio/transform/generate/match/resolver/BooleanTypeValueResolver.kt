/*
 * Produces source text that assigns a boolean to the attribute function's value parameter,
 * choosing the right-hand side from the kind of ValueInfo given. The text is built in one
 * StringBuilder in a fixed order: the method head for the view field, any attr-reference state,
 * the assignment, and then the body tail. Each handled case returns through
 * makeResolverSucStateInfo. Unhandled cases return makeResolverErrInfo.
 */
package com.lannelio.transform.generate.match.resolver

import com.lannelio.constant.ValueType
import com.lannelio.tools.model.AttrFuncInfoModel
import com.lannelio.transform.AttrInfoModel
import com.lannelio.transform.generate.model.FieldInfo
import com.lannelio.transform.generate.value.ValueInfo

class BooleanTypeValueResolver : ValueResolver {
    override fun type() = "boolean"

    override fun resolve(
        viewTypeName: String,            //如：LinearLayout
        viewFieldName: String,           //如：__child_linearLayout_1
        layoutName: String,              //布局名 如：activity_main
        layoutType: String,              //布局类型 如：layout或者layout-land
        attrFuncInfoModel: AttrFuncInfoModel,  //自定义属性方法信息
        valueInfo: ValueInfo,            //ValueInfo
        attrInfoModel: AttrInfoModel,    //属性信息
        fieldInfo: FieldInfo,            //视图字段信息
        contextName: String              //上下文名称
    ): MatchResult {
        val valueType = valueInfo.valueType
        val value = valueInfo.value
        val valueParamName = attrFuncInfoModel.getValueParamName()
        // Keeps the function body minus its first character; on an empty body, substring(1)
        // throws.
        val methodContentTail = attrFuncInfoModel.getFuncBodyContent().substring(1)

        val sb = StringBuilder()

        sb.append(attrFuncInfoModel.getMethodContentHead(viewFieldName))
        // Only boolean attributes are handled; any other attribute goes straight to the error
        // result.
        if (attrInfoModel.isBoolean) {
            // An attr reference is tested before the value type, so it takes precedence over every
            // valueType branch.
            if (valueInfo.isAttrReference()) {
                sb.append(getAttrReferenceResolveState(contextName, valueInfo))
                sb.append(
                    "$valueParamName = " + callAttrBooleanReferenceMethod(
                        contextName, value
                    ) + ";\n"
                )
                return makeResolverSucStateInfo(sb, methodContentTail)
            } else if (valueType == ValueType.REFERENCE_STRING) {
                // The emitted Java String.equals is case-sensitive, so only a resource reading
                // exactly "true" yields true.
                sb.append("$valueParamName = \"true\".equals(__context.getString($value));\n")
                return makeResolverSucStateInfo(sb, methodContentTail)
            } else if (valueType == ValueType.SOURCE_STRING) {
                // The comparison runs now, ignoring case: "TRUE" emits "= true;", while "yes"
                // emits "= false;".
                sb.append("$valueParamName = ${value.equals("true", true)};\n")
                return makeResolverSucStateInfo(sb, methodContentTail)
            } else if (valueType == ValueType.REFERENCE_BOOLEAN) {
                sb.append("$valueParamName = ___resources.getBoolean($value);\n")
                return makeResolverSucStateInfo(sb, methodContentTail)
            } else if (valueType == ValueType.NULL) {
                // A NULL value type emits a literal true.
                sb.append("$valueParamName = true;\n")
                return makeResolverSucStateInfo(sb, methodContentTail)
            }
        }

        // Reached for non-boolean attributes or for any value type not matched above.
        return makeResolverErrInfo(layoutName, layoutType, attrFuncInfoModel, valueInfo)
    }
}
