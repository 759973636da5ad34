/*
 * Emits code text for enum attributes: when the attribute is an enum and the value type is ENUM,
 * it appends makeValueInfoType(64) and makeIntegerByString's output, then returns the success
 * result. Every other case returns null.
 */
package com.lannelio.transform.generate.match.resolver.type

import com.lannelio.constant.ValueType
import com.lannelio.tools.model.AttrFuncInfoModel
import com.lannelio.transform.AttrInfoModel
import com.lannelio.transform.generate.match.resolver.MatchResult
import com.lannelio.transform.generate.model.FieldInfo
import com.lannelio.transform.generate.value.ValueInfo

class EnumTypeResolver : AttrTypeResolver {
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
        if (attrInfoModel.isEnum()) {
            if (valueType == ValueType.ENUM) {
                stringBuilder.append(makeValueInfoType(64))
                // The value string is handed over as text and is not parsed or checked here.
                stringBuilder.append(makeIntegerByString(value))
                return makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
            } else if (valueType == ValueType.REFERENCE_STRING) {

            }
        }
        // Also reached for REFERENCE_STRING, since that branch appends nothing and does not
        // return.
        return null
    }
}
