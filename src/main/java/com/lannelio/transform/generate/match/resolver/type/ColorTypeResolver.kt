/*
 * Appends generated code for a color attribute to the shared StringBuilder, picking the code
 * pieces by the kind of value found in the layout. In both reference cases the reference kind and
 * resource id are written before the color lookup. Non-color attributes and unhandled value kinds
 * return null and append nothing.
 */
package com.lannelio.transform.generate.match.resolver.type

import com.lannelio.constant.ValueType
import com.lannelio.tools.model.AttrFuncInfoModel
import com.lannelio.transform.AttrInfoModel
import com.lannelio.transform.generate.match.resolver.MatchResult
import com.lannelio.transform.generate.model.FieldInfo
import com.lannelio.transform.generate.value.ValueInfo

class ColorTypeResolver : AttrTypeResolver {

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
        // The check runs before any append, so a rejected attribute adds nothing to the builder.
        if (!attrInfoModel.isColor()) return null
        return when (valueType) {
            ValueType.REFERENCE_COLOR -> {
                stringBuilder.append(makeValueInfoType(12))
                stringBuilder.append(makeReferenceType(valueType))
                stringBuilder.append(makeResourceId(value))
                stringBuilder.append(makeColorById(value))
                makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
            }

            // A string resource is read by id and converted to a color, using type code 12 like
            // the color-reference case.
            ValueType.REFERENCE_STRING -> {
                stringBuilder.append(makeValueInfoType(12))
                stringBuilder.append(makeReferenceType(valueType))
                stringBuilder.append(makeResourceId(value))
                stringBuilder.append(makeColorByStringId(value))
                makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
            }

            // A literal string uses type code 8 and writes no resource id, since the color is
            // taken from the text itself.
            ValueType.SOURCE_STRING -> {
                stringBuilder.append(makeValueInfoType(8))
                stringBuilder.append(makeColorByString(value))
                makeResolverSucStateInfo(stringBuilder, lastFuncBodyContent)
            }

            else -> null
        }
    }

}
