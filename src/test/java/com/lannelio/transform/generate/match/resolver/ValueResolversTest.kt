/*
 * Drives the int, float and boolean value resolvers through a fixed attribute function and checks
 * the Java they emit. The resolve helper builds the function with the resolver's own type() as the
 * value parameter, so the head declares that parameter without assigning it. The assignment helper
 * asserts SUCCESS_VALUE and the head and tail, then strips both to leave only the assignment
 * lines. The cases cover branch order per format and value type, dimension units with their size
 * fields, and failures.
 */
package com.lannelio.transform.generate.match.resolver

import com.lannelio.constant.ValueType
import com.lannelio.tools.model.AttrFuncInfoModel
import com.lannelio.transform.AttrInfoModel
import com.lannelio.transform.generate.model.FieldInfo
import com.lannelio.transform.generate.value.ValueInfo
import org.junit.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ValueResolversTest {
    private fun resolve(
        resolver: ValueResolver,
        format: String,
        valueType: ValueType,
        value: String?,
        attrReference: Boolean = false,
        fieldInfo: FieldInfo = FieldInfo()
    ): MatchResult {
        // The value parameter class is the resolver's type, such as int rather than ValueInfo, so
        // the head leaves the parameter unassigned.
        val func = AttrFuncInfoModel("size", "View", "view", resolver.type(), "value", "{ view.set(value); }")
        return resolver.resolve(
            "View", "___view_0", "activity_main", "layout", func,
            ValueInfo(valueType, value, attrReference), AttrInfoModel(format), fieldInfo, "__context"
        )
    }

    /** The assignment line that a successful resolve gives, after asserting the block around it. */
    private fun assignment(result: MatchResult, type: String): String {
        assertEquals(MatchType.SUCCESS_VALUE, result.matchType, result.result)
        // Matches getMethodContentHead for view field ___view_0 with no value assignment.
        val head = "{\nView view = (View) ___view_0;\n$type value;\n"
        assertTrue(result.result.startsWith(head) && result.result.endsWith(" view.set(value); }"), result.result)
        // The tail is the function body minus its opening brace, appended after the assignment.
        return result.result.removePrefix(head).removeSuffix(" view.set(value); }")
    }

    private fun int(format: String, valueType: ValueType, value: String?, attrReference: Boolean = false) =
        assignment(resolve(IntTypeValueResolver(), format, valueType, value, attrReference), "int")

    @Test
    fun intDimensionGivesOneBlockAndItsSizeField() {
        val fieldInfo = FieldInfo()
        // With format dimension|enum, 16dp takes the dimension branch and records one int dp
        // field.
        val result = resolve(IntTypeValueResolver(), "dimension|enum", ValueType.SOURCE_STRING, "16dp", fieldInfo = fieldInfo)
        assertEquals(
            "{\nView view = (View) ___view_0;\nint value;\nvalue = ___dp_16_int;\n view.set(value); }",
            result.result
        )
        assertEquals(
            mapOf(
                "___dp_16_int" to "Math.round(android.util.TypedValue.applyDimension(" +
                        "android.util.TypedValue.COMPLEX_UNIT_DIP, 16f, ___resources.getDisplayMetrics()))"
            ),
            fieldInfo.sizeMap
        )
    }

    @Test
    fun intBranchOrder() {
        // An attr reference wins over NULL and over the format.
        val attr = int("dimension", ValueType.NULL, "R.attr.size", attrReference = true)
        // The block starts with the resolveAttribute statement and then assigns the parenthesized
        // typed-value expression.
        assertTrue(attr.startsWith("__context.getTheme().resolveAttribute(R.attr.size, ___typedValue, true);\nvalue = ("), attr)
        // With a dimension format, the int expression converts TYPE_DIMENSION data to whole
        // pixels.
        assertTrue(attr.contains("TypedValue.complexToDimensionPixelSize(___typedValue.data"), attr)
        // NULL without an attr reference gives the default 0.
        assertEquals("value = 0;\n", int("dimension", ValueType.NULL, null))
        // A reference attribute emits the resource id as is; a dimension alone reads the pixel size.
        assertEquals("value = R.dimen.m;\n", int("reference|dimension", ValueType.REFERENCE_DIMEN, "R.dimen.m"))
        // Without reference in the format, the dimen id is read as pixels at runtime.
        assertEquals(
            "value = __context.getResources().getDimensionPixelSize(R.dimen.m);\n",
            int("dimension", ValueType.REFERENCE_DIMEN, "R.dimen.m")
        )
        // A literal is never emitted raw by the reference branch.
        assertEquals(MatchType.FAILED, resolve(IntTypeValueResolver(), "reference", ValueType.SOURCE_STRING, "abc").matchType)
        assertEquals("value = 42;\n", int("integer", ValueType.SOURCE_STRING, "42"))
        assertEquals("value = R.integer.n;\n", int("integer", ValueType.REFERENCE_INTEGER, "R.integer.n"))
        // A FLAG constant passes through as is, even when dimension is also allowed.
        assertEquals("value = 0x10;\n", int("dimension|flag", ValueType.FLAG, "0x10"))
        assertEquals("value = 1;\n", int("enum", ValueType.ENUM, "1"))
        // A dimension that does not parse falls through to integer, then to enum.
        assertEquals("value = 7;\n", int("dimension|integer", ValueType.SOURCE_STRING, "7"))
        // Hex text is not accepted as an integer literal here, so it fails.
        assertEquals(MatchType.FAILED, resolve(IntTypeValueResolver(), "integer", ValueType.SOURCE_STRING, "0x10").matchType)
        // An ENUM value fails when the format lacks enum.
        assertEquals(MatchType.FAILED, resolve(IntTypeValueResolver(), "integer", ValueType.ENUM, "1").matchType)
    }

    @Test
    fun intDimensionUnits() {
        // px is rounded at generation time with no field: 12.6 gives 13 and 2.5 gives 3.
        assertEquals("value = 13;\n", int("dimension", ValueType.SOURCE_STRING, "12.6px"))
        assertEquals("value = 3;\n", int("dimension", ValueType.SOURCE_STRING, "2.5px"))
        // dip maps to the same field as dp.
        assertEquals("value = ___dp_16_int;\n", int("dimension", ValueType.SOURCE_STRING, "16dip"))
        // The dot becomes an underscore in the field name.
        assertEquals("value = ___dp_1_5_int;\n", int("dimension", ValueType.SOURCE_STRING, "1.5dp"))
        for ((unit, field) in listOf("sp" to "sp", "mm" to "mm", "pt" to "pt", "in" to "in")) {
            val fieldInfo = FieldInfo()
            // Seeding the field with a marker shows that the resolver keeps an existing entry.
            fieldInfo.sizeMap["___${field}_2_int"] = "first"
            val result = resolve(IntTypeValueResolver(), "dimension", ValueType.SOURCE_STRING, "2$unit", fieldInfo = fieldInfo)
            assertEquals("value = ___${field}_2_int;\n", assignment(result, "int"))
            assertEquals(mapOf("___${field}_2_int" to "first"), fieldInfo.sizeMap, "putIfAbsent keeps the first field")
        }
    }

    @Test
    fun intErrorNamesLayoutAttributeAndValue() {
        // abc fits neither dimension nor enum here, so it fails.
        val result = resolve(IntTypeValueResolver(), "dimension|enum", ValueType.SOURCE_STRING, "abc")
        assertEquals(MatchType.FAILED, result.matchType)
        // The message carries the layout, the attribute name size from the function, and the
        // value.
        for (part in listOf("layout/activity_main", "size", "abc")) assertTrue(result.result.contains(part), result.result)
        // A known unit with a non-numeric number also fails.
        assertEquals(MatchType.FAILED, resolve(IntTypeValueResolver(), "dimension", ValueType.SOURCE_STRING, "abcpx").matchType)
    }

    @Test
    fun floatValueKinds() {
        fun float(format: String, valueType: ValueType, value: String?, attrReference: Boolean = false) =
            assignment(resolve(FloatTypeValueResolver(), format, valueType, value, attrReference), "float")
        val fieldInfo = FieldInfo()
        // The float resolver records a float dp field holding the unrounded applyDimension
        // expression.
        val dp = resolve(FloatTypeValueResolver(), "dimension", ValueType.SOURCE_STRING, "12dp", fieldInfo = fieldInfo)
        assertEquals("value = ___dp_12_float;\n", assignment(dp, "float"))
        assertEquals(
            "android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 12f, " +
                    "___resources.getDisplayMetrics())",
            fieldInfo.sizeMap["___dp_12_float"]
        )
        // A float literal gains the f suffix.
        assertEquals("value = 1.5f;\n", float("float", ValueType.SOURCE_STRING, "1.5"))
        // px gives a float literal with no field and no rounding.
        assertEquals("value = 12f;\n", float("dimension", ValueType.SOURCE_STRING, "12px"))
        assertEquals("value = ___sp_14_float;\n", float("dimension", ValueType.SOURCE_STRING, "14sp"))
        assertEquals("value = 0f;\n", float("float", ValueType.NULL, null))
        // Unlike the int resolver, a dimen reference under a reference format is read as float
        // pixels, not emitted as a raw id.
        assertEquals("value = ___resources.getDimension(R.dimen.m);\n", float("reference", ValueType.REFERENCE_DIMEN, "R.dimen.m"))
        val attr = float("float", ValueType.SOURCE_STRING, "R.attr.alpha", attrReference = true)
        // A float-format attr reference includes the getFloat branch of the typed-value
        // expression.
        assertTrue(attr.contains("resolveAttribute(R.attr.alpha, ___typedValue, true)") && attr.contains("___typedValue.getFloat()"), attr)
        assertEquals(MatchType.FAILED, resolve(FloatTypeValueResolver(), "float", ValueType.SOURCE_STRING, "abcpx").matchType)
        // 1.5 fails when the format allows only integer.
        assertEquals(MatchType.FAILED, resolve(FloatTypeValueResolver(), "integer", ValueType.SOURCE_STRING, "1.5").matchType)
    }

    @Test
    fun booleanValueKinds() {
        fun bool(valueType: ValueType, value: String?, attrReference: Boolean = false) =
            assignment(resolve(BooleanTypeValueResolver(), "boolean", valueType, value, attrReference), "boolean")
        // Case is ignored: TRUE gives true.
        assertEquals("value = true;\n", bool(ValueType.SOURCE_STRING, "TRUE"))
        // Any text other than true, here no, gives false.
        assertEquals("value = false;\n", bool(ValueType.SOURCE_STRING, "no"))
        assertEquals("value = ___resources.getBoolean(R.bool.b);\n", bool(ValueType.REFERENCE_BOOLEAN, "R.bool.b"))
        assertEquals("value = \"true\".equals(__context.getString(R.string.s));\n", bool(ValueType.REFERENCE_STRING, "R.string.s"))
        // NULL defaults to true, unlike the 0 and 0f of the int and float resolvers.
        assertEquals("value = true;\n", bool(ValueType.NULL, null))
        // An attr reference ends with the nonzero check on ___typedValue.data.
        assertTrue(bool(ValueType.SOURCE_STRING, "R.attr.b", attrReference = true).endsWith("value = ___typedValue.data != 0;\n"))
        // A color reference cannot feed a boolean, so it fails.
        assertEquals(MatchType.FAILED, resolve(BooleanTypeValueResolver(), "boolean", ValueType.REFERENCE_COLOR, "R.color.c").matchType)
        // A format without boolean fails, even for the text true.
        assertEquals(MatchType.FAILED, resolve(BooleanTypeValueResolver(), "string", ValueType.SOURCE_STRING, "true").matchType)
    }
}
