/*
 * Checks three things: the view field name counter, Gson round-tripping of the id cache with HTML
 * escaping off, and that clearing data binding info keeps its count.
 */
package com.lannelio.transform

import com.lannelio.transform.collect.reset_ttr.LinearLayoutResetAttr
import com.lannelio.transform.generate.DataBindingAttrResolveInfo
import com.lannelio.transform.generate.FieldViewNameGenerator
import com.lannelio.transform.generate.idQName
import org.junit.Test
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class TransformDataTest {
    @Test
    fun viewFieldNamesCountUp() {
        // A fresh IntRef starts at 0, so the names run from ___view_0.
        val generator = FieldViewNameGenerator(Ref.IntRef())
        assertEquals(listOf("___view_0", "___view_1", "___view_2"), List(3) { generator() })
    }

    @Test
    fun idCacheRoundTripsThroughGson() {
        val gson = QXmlTransformGsonFactory()
        val json = gson.toJson(hashMapOf("<a>&b" to 1))
        // The raw <, > and & confirm disableHtmlEscaping; default Gson would escape them.
        assertEquals("{\"<a>&b\":1}", json)
        // The token keeps the HashMap<String, Int> type arguments that a plain class would lose to
        // erasure.
        val map: HashMap<String, Int> = gson.fromJson(json, QXmlTransformIdCacheMapTypeToken().type)
        assertEquals(1, map["<a>&b"])
    }

    @Test
    fun dataBindingInfoClearsAndTablesHoldAttributes() {
        val info = DataBindingAttrResolveInfo(1, idQName, "@{x}", true)
        info.clearDataBinding()
        assertNull(info.tagNode)
        assertNull(info.tagValue)
        assertFalse(info.useDataBinding)
        // The count passed to the constructor survives clearing.
        assertEquals(1, info.dataBindingCount)
        assertTrue(idQName.matches("android:id"))
        assertTrue(LinearLayoutResetAttr.map.containsKey("android:layout_weight"))
    }
}
