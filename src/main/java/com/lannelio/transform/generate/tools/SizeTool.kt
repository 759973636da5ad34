/*
 * Pairs, for each unit and number text, a generated field name with the Java expression that
 * initializes that field to the size in pixels. Names come from makeField. Initializers call
 * TypedValue.applyDimension with the unit's constant and the display metrics of ___resources, and
 * the int forms round that float. A Field and a Value of the same unit and kind make one sizeMap
 * entry, such as ___dp_16_int with the rounded 16dp expression.
 */
package com.lannelio.transform.generate.tools

/**
 * Names and initializers of the size fields that the generated class declares: one field per unit,
 * number and float/int, holding that size in pixels.
 */
object SizeTool {
    fun makeDpFieldFloat(number: String) = makeField("dp", number, "float")
    fun makeDpFieldInt(number: String) = makeField("dp", number, "int")
    fun makeDpValueFloat(number: String) = makeValueFloat("COMPLEX_UNIT_DIP", number)
    fun makeDpValueInt(number: String) = makeValueInt("COMPLEX_UNIT_DIP", number)

    fun makeSpFieldFloat(number: String) = makeField("sp", number, "float")
    fun makeSpFieldInt(number: String) = makeField("sp", number, "int")
    fun makeSpValueFloat(number: String) = makeValueFloat("COMPLEX_UNIT_SP", number)
    fun makeSpValueInt(number: String) = makeValueInt("COMPLEX_UNIT_SP", number)

    fun makeMMFieldFloat(number: String) = makeField("mm", number, "float")
    fun makeMMFieldInt(number: String) = makeField("mm", number, "int")
    fun makeMMValueFloat(number: String) = makeValueFloat("COMPLEX_UNIT_MM", number)
    fun makeMMValueInt(number: String) = makeValueInt("COMPLEX_UNIT_MM", number)

    fun makePTFieldFloat(number: String) = makeField("pt", number, "float")
    fun makePTFieldInt(number: String) = makeField("pt", number, "int")
    fun makePTValueFloat(number: String) = makeValueFloat("COMPLEX_UNIT_PT", number)
    fun makePTValueInt(number: String) = makeValueInt("COMPLEX_UNIT_PT", number)

    /**
     * On its own "in" is a Java keyword, but the prefix keeps a name such as ___in_2_int valid.
     */
    fun makeINFieldFloat(number: String) = makeField("in", number, "float")
    fun makeINFieldInt(number: String) = makeField("in", number, "int")
    fun makeINValueFloat(number: String) = makeValueFloat("COMPLEX_UNIT_IN", number)
    fun makeINValueInt(number: String) = makeValueInt("COMPLEX_UNIT_IN", number)

    // "1.5" gives ___dp_1_5_float and "-1.5" gives ___dp_m1_5_float: a valid Java name for each number.
    private fun makeField(unit: String, number: String, kind: String) =
        "___${unit}_" + number.replace("-", "m").replace("+", "p").replace(".", "_") + "_$kind"

    /**
     * The f suffix makes a float literal, so the number must already read as a Java numeral: "1.5"
     * gives 1.5f.
     */
    private fun makeValueFloat(unitName: String, number: String) =
        "android.util.TypedValue.applyDimension(android.util.TypedValue.$unitName, ${number}f, " +
                "___resources.getDisplayMetrics())"

    /**
     * Math.round on the float gives an int; 16dp at display density 2 becomes 32.
     */
    private fun makeValueInt(unitName: String, number: String) = "Math.round(${makeValueFloat(unitName, number)})"
}
