/*
 * Appends generated code for a boolean attribute to the shared StringBuilder, picking the code
 * pieces by the kind of value found in the layout. It returns null and appends nothing when the
 * attribute is not boolean or the value kind is not handled, so other resolvers can be tried. Each
 * handled case ends through makeResolverSucStateInfo, which gets the filled builder and the
 * previous function body.
 */
package com.lannelio.transform.generate.match.resolver.type

import com.lannelio.constant.ValueType
import com.lannelio.tools.model.AttrFuncInfoModel
import com.lannelio.transform.AttrInfoModel
import com.lannelio.transform.generate.match.resolver.MatchResult
import com.lannelio.transform.generate.model.FieldInfo
import com.lannelio.transform.generate.value.ValueInfo

class BooleanTypeResolver : AttrTypeResolver {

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
        // The check runs before any append, so a non-boolean attribute leaves the builder
        // unchanged.
        if (!attrInfoModel.isBoolean()) return null
        return when (valueType) {
            // A string resource is read by id and converted to a boolean, then the reference kind
            // and resource id are recorded. This case uses type code 1, the same code as the
            // literal-string case.
            ValueType.REFERENCE_STRING -> {
                stringBuilder.append(makeValueInfoType(1))
                stringBuilder.append(makeBooleanByStringId(value))
                stringBuilder.append(makeReferenceType(valueType))
                stringBuilder.append(makeResourceId(value))

                makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
            }

            ValueType.SOURCE_STRING -> {
                stringBuilder.append(makeValueInfoType(1))
                stringBuilder.append(makeBooleanByString(value))

                makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
            }

            // A boolean resource uses type code 5 and reads the value directly by its id.
            ValueType.REFERENCE_BOOLEAN -> {
                stringBuilder.append(makeValueInfoType(5))
                stringBuilder.append(makeBooleanById(value))
                stringBuilder.append(makeReferenceType(valueType))
                stringBuilder.append(makeResourceId(value))
                makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
            }

            else -> null
        }
    }

}
