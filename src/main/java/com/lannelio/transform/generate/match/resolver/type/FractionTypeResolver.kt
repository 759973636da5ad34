/*
 * Generates source statements that store a fraction in a value holder's float field, for
 * attributes flagged as fractions. resolve handles three value kinds. For each, it appends a type
 * code, then the reference type and resource id for the two reference kinds, then the statement
 * that reads the value, and ends with makeResolverSucStateInfo over lastFuncBodyContent. Both
 * string routes go through SizeTool.string2Fraction.
 */
package com.lannelio.transform.generate.match.resolver.type

import com.lannelio.constant.ValueType
import com.lannelio.tools.model.AttrFuncInfoModel
import com.lannelio.transform.AttrInfoModel
import com.lannelio.transform.generate.match.resolver.MatchResult
import com.lannelio.transform.generate.model.FieldInfo
import com.lannelio.transform.generate.value.ValueInfo

class FractionTypeResolver : AttrTypeResolver {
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
        // Attributes that are not fractions, and unmatched value kinds, return null and leave
        // stringBuilder unchanged.
        return if (attrInfoModel.isFraction) {
            if (valueType == ValueType.SOURCE_STRING) {
                stringBuilder.append(makeValueInfoType(512))
                // The value is wrapped in quotes here, so 50% becomes string2Fraction("50%") in
                // the generated code.
                stringBuilder.append(makeFractionByString("\"$value\""))
                makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
            } else if (valueType == ValueType.REFERENCE_STRING) {
                stringBuilder.append(makeValueInfoType(518))
                stringBuilder.append(makeReferenceType(valueType))
                stringBuilder.append(makeResourceId(value))
                stringBuilder.append(makeFractionByStringId(value))
                makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
            } else if (valueType == ValueType.REFERENCE_FRACTION) {
                stringBuilder.append(makeValueInfoType(516))
                stringBuilder.append(makeReferenceType(valueType))
                stringBuilder.append(makeResourceId(value))
                stringBuilder.append(makeFractionById(value))
                makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
            } else {
                null
            }
        } else {
            null
        }
    }

    private fun makeFractionByString(value: String): String {
        return "___valueInfo.floatValue = com.lannelio.tools.SizeTool.string2Fraction(${value});\n"
    }

    private fun makeFractionByStringId(value: String): String {
        // The lookup expression is inserted unquoted, so the string is fetched at run time before
        // it is parsed.
        return makeFractionByString("__context.getString($value)")
    }

    /**
     * Passing true resolves chained references. getFraction(1f, 1f) scales both plain and
     * parent-relative fractions by one, so it yields the raw stored ratio.
     */
    private fun makeFractionById(valueId: String): String {
        return "getResources().getValue(${valueId}, ___typedValue, true);\n" +
                "___valueInfo.floatValue = ___typedValue.getFraction(1f, 1f);\n"
    }
}
