/*
 * Checks the statements each AttrTypeResolver writes into the ___valueInfo block. The resolve
 * helper primes a builder with the head for ___view_0, where a ValueInfo parameter is set to
 * ___valueInfo, and passes the body minus its opening brace. It then asserts SUCCESS_TYPE_VALUE
 * and the fixed head and tail, and returns only the statements between them, or null when the
 * resolver declines the attribute.
 */
package com.lannelio.transform.generate.match.resolver.type

import com.lannelio.constant.ValueType
import com.lannelio.tools.model.AttrFuncInfoModel
import com.lannelio.transform.AttrInfoModel
import com.lannelio.transform.generate.match.resolver.MatchType
import com.lannelio.transform.generate.model.FieldInfo
import com.lannelio.transform.generate.value.ValueInfo
import org.junit.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class AttrTypeResolversTest {
    /**
     * The value parameter's simple class name is ValueInfo, which makes the head assign
     * ___valueInfo.
     */
    private val func = AttrFuncInfoModel(
        "textColor", "TextView", "view", "com.lannelio.tools.ValueInfo", "value", "{ view.apply(value); }"
    )

    private fun resolve(
        resolver: AttrTypeResolver,
        format: String,
        valueType: ValueType,
        value: String,
        fieldInfo: FieldInfo = FieldInfo()
    ): String? {
        val stringBuilder = StringBuilder(func.getMethodContentHead("___view_0"))
        // substring(1) strips the body's "{", since the head already opened the block.
        val result = resolver.resolve(
            "activity_main", "layout", func, ValueInfo(valueType, value, false), AttrInfoModel(format),
            valueType, value, func.funcBodyContent.substring(1), fieldInfo, "__context", stringBuilder
        ) ?: return null
        assertEquals(MatchType.SUCCESS_TYPE_VALUE, result.matchType)
        val head = "{\nTextView view = (TextView) ___view_0;\ncom.lannelio.tools.ValueInfo value = ___valueInfo;\n"
        assertEquals(head, result.result.take(head.length))
        // 21 is the length of the tail " view.apply(value); }".
        assertEquals(" view.apply(value); }", result.result.takeLast(21))
        return result.result.drop(head.length).dropLast(21)
    }

    @Test
    fun colorValueInfoArgument() {
        // A literal color writes type 8 and parses the text on the device.
        assertEquals(
            "___valueInfo.type = 8;\n___valueInfo.intValue = android.graphics.Color.parseColor(\"#ff0000\");\n",
            resolve(ColorTypeResolver(), "color", ValueType.SOURCE_STRING, "#ff0000")
        )
        // A color reference also records referenceType, here ordinal 2, and the resource id before
        // reading the color.
        assertEquals(
            "___valueInfo.type = 12;\n___valueInfo.referenceType = ${ValueType.REFERENCE_COLOR.ordinal};\n" +
                    "___valueInfo.resourceId = R.color.c;\n___valueInfo.intValue = ___resources.getColor(R.color.c);\n",
            resolve(ColorTypeResolver(), "reference|color", ValueType.REFERENCE_COLOR, "R.color.c")
        )
    }

    @Test
    fun eachTypeFillsItsValue() {
        // The boolean resolver writes the value before referenceType and resourceId, the reverse
        // of the color order; the test pins each order.
        assertEquals(
            "___valueInfo.type = 5;\n___valueInfo.booleanValue = ___resources.getBoolean(R.bool.b);\n" +
                    "___valueInfo.referenceType = ${ValueType.REFERENCE_BOOLEAN.ordinal};\n___valueInfo.resourceId = R.bool.b;\n",
            resolve(BooleanTypeResolver(), "boolean", ValueType.REFERENCE_BOOLEAN, "R.bool.b")
        )
        assertEquals(
            "___valueInfo.type = 1;\n___valueInfo.booleanValue = true;\n",
            resolve(BooleanTypeResolver(), "boolean", ValueType.SOURCE_STRING, "true")
        )
        val fieldInfo = FieldInfo()
        // A dp literal writes no type line; floatValue comes from a float size field, and intValue
        // is rounded from it.
        assertEquals(
            "___valueInfo.floatValue = (float) ___dp_16_float;\n___valueInfo.intValue = Math.round(___valueInfo.floatValue);\n",
            resolve(DimensionTypeResolver(), "dimension", ValueType.SOURCE_STRING, "16dp", fieldInfo)
        )
        // Only the float field is added, none for int.
        assertEquals(setOf("___dp_16_float"), fieldInfo.sizeMap.keys)
        // px writes the number itself, and Math.round of 12.5 gives 13 at runtime.
        assertEquals(
            "___valueInfo.type = 288;\n___valueInfo.referenceType = ${ValueType.SOURCE_STRING.ordinal};\n" +
                    "___valueInfo.floatValue = (float) 12.5;\n___valueInfo.intValue = Math.round(___valueInfo.floatValue);\n",
            resolve(DimensionTypeResolver(), "dimension", ValueType.SOURCE_STRING, "12.5px")
        )
        assertEquals(
            "___valueInfo.type = 64;\n___valueInfo.intValue = 2;\n",
            resolve(EnumTypeResolver(), "enum", ValueType.ENUM, "2")
        )
        // An integer held in a string resource is parsed on the device.
        assertEquals(
            "___valueInfo.type = 22;\n___valueInfo.referenceType = ${ValueType.REFERENCE_STRING.ordinal};\n" +
                    "___valueInfo.resourceId = R.string.n;\n" +
                    "___valueInfo.intValue = Integer.parseInt(__context.getString(R.string.n));\n",
            resolve(IntegerTypeResolver(), "integer", ValueType.REFERENCE_STRING, "R.string.n")
        )
        assertEquals(
            "___valueInfo.type = 16;\n___valueInfo.intValue = 3;\n",
            resolve(IntegerTypeResolver(), "integer", ValueType.SOURCE_STRING, "3")
        )
    }

    @Test
    fun fractionGivesValidJava() {
        // The fraction text goes into a Java string literal, percent sign included, for parsing on
        // the device.
        assertEquals(
            "___valueInfo.type = 512;\n" +
                    "___valueInfo.floatValue = com.lannelio.tools.SizeTool.string2Fraction(\"50%\");\n",
            resolve(FractionTypeResolver(), "fraction", ValueType.SOURCE_STRING, "50%")
        )
        assertEquals(
            "___valueInfo.type = 518;\n___valueInfo.referenceType = ${ValueType.REFERENCE_STRING.ordinal};\n" +
                    "___valueInfo.resourceId = R.string.f;\n" +
                    "___valueInfo.floatValue = com.lannelio.tools.SizeTool.string2Fraction(__context.getString(R.string.f));\n",
            resolve(FractionTypeResolver(), "fraction", ValueType.REFERENCE_STRING, "R.string.f")
        )
    }

    @Test
    fun otherTypeGivesNull() {
        val resolvers = listOf(
            BooleanTypeResolver(), ColorTypeResolver(), DimensionTypeResolver(),
            EnumTypeResolver(), FractionTypeResolver(), IntegerTypeResolver()
        )
        for (resolver in resolvers) {
            // A string-only format matches none of the six resolvers.
            assertNull(resolve(resolver, "string", ValueType.SOURCE_STRING, "1"), resolver.javaClass.simpleName)
            // A FLAG value gives null even when the format lists all six kinds.
            assertNull(resolve(resolver, "boolean|color|dimension|enum|fraction|integer", ValueType.FLAG, "1"))
        }
        // An unparsable dimension gives null, not a failed result.
        assertNull(resolve(DimensionTypeResolver(), "dimension", ValueType.SOURCE_STRING, "abcdp"))
    }
}
