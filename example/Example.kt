/*
 * Feeds two attribute functions through the resolvers and prints the Java blocks they return. The
 * int minHeight function goes through IntTypeValueResolver with a literal dimension. The textColor
 * function takes a ValueInfo, so it goes through ColorTypeResolver, and the caller must supply the
 * block head in a builder and the body without its opening brace. Both calls share one FieldInfo,
 * so size fields from both gather in one map that is printed last.
 */
import com.lannelio.constant.ValueType
import com.lannelio.tools.model.AttrFuncInfoModel
import com.lannelio.transform.AttrInfoModel
import com.lannelio.transform.generate.match.resolver.IntTypeValueResolver
import com.lannelio.transform.generate.match.resolver.type.ColorTypeResolver
import com.lannelio.transform.generate.model.FieldInfo
import com.lannelio.transform.generate.value.ValueInfo

// Resolves android:minHeight="16dp" and a color argument the way a layout compiler calls this library.
fun main() {
    val fieldInfo = FieldInfo()

    // void set(View view, int value) { view.setMinimumHeight(value); }
    val minHeight = AttrFuncInfoModel("minHeight", "android.view.View", "view", "int", "value",
        "{ view.setMinimumHeight(value); }")
    val height = IntTypeValueResolver().resolve("View", "___view_0", "activity_main", "layout", minHeight,
        ValueInfo(ValueType.SOURCE_STRING, "16dp", false), AttrInfoModel("dimension"), fieldInfo, "__context")
    println(height.result)

    // void set(TextView view, ValueInfo value) { view.setTextColor(value.intValue); }
    val textColor = AttrFuncInfoModel("textColor", "android.widget.TextView", "view",
        "com.lannelio.tools.ValueInfo", "value", "{ view.setTextColor(value.intValue); }")
    val color = ValueInfo(ValueType.SOURCE_STRING, "#ff0000", false)
    // The substring(1) call drops the body's "{" because the head already in the builder opened
    // the block.
    val colorResult = ColorTypeResolver().resolve("activity_main", "layout", textColor, color,
        AttrInfoModel("reference|color"), color.valueType, color.value, textColor.funcBodyContent.substring(1),
        fieldInfo, "__context", StringBuilder(textColor.getMethodContentHead("___view_1")))
    println(colorResult?.result)

    fieldInfo.sizeMap.forEach { (name, value) -> println("size field $name = $value;") }
}
