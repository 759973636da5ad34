/*
 * Generates source that reads an integer for attributes flagged as integers. It chooses among an
 * integer resource, a string resource or an inline string. Each accepted branch appends a type
 * code, then the reference type and resource id for the two reference kinds, then the reading
 * statement from an integer maker. It ends with makeResolverSucStateInfo over lastFuncBodyContent.
 */
package com.lannelio.transform.generate.match.resolver.type

import com.lannelio.constant.ValueType
import com.lannelio.tools.model.AttrFuncInfoModel
import com.lannelio.transform.AttrInfoModel
import com.lannelio.transform.generate.match.resolver.MatchResult
import com.lannelio.transform.generate.model.FieldInfo
import com.lannelio.transform.generate.value.ValueInfo

class IntegerTypeResolver : AttrTypeResolver {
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
        // Other attributes and value kinds return null and leave stringBuilder unchanged.
        return if (attrInfoModel.isInteger) {
            if (valueType == ValueType.REFERENCE_INTEGER) {
                stringBuilder.append(makeValueInfoType(20))
                stringBuilder.append(makeReferenceType(valueType))
                stringBuilder.append(makeResourceId(value))
                stringBuilder.append(makeIntegerById(value))
                makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
            } else if (valueType == ValueType.REFERENCE_STRING) {
                stringBuilder.append(makeValueInfoType(22))
                stringBuilder.append(makeReferenceType(valueType))
                stringBuilder.append(makeResourceId(value))
                stringBuilder.append(makeIntegerByStringId(value))
                makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
            } else if (valueType == ValueType.SOURCE_STRING) {
                stringBuilder.append(makeValueInfoType(16))
                // The inline value is passed unquoted, unlike in the fraction resolver, and no
                // reference type or resource id is written.
                stringBuilder.append(makeIntegerByString(value))
                makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
            } else {
                null
            }
        } else {
            null
        }
    }
}
