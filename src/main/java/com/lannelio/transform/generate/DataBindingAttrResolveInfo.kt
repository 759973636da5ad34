/*
 * Mutable per-node state collected while resolving data binding attributes.
 */
package com.lannelio.transform.generate

import groovy.xml.QName

data class DataBindingAttrResolveInfo(
    var dataBindingCount: Int,
    var tagNode: QName? = null,
    var tagValue: String? = null,
    var useDataBinding: Boolean = false
) {
    /**
     * Resets the tag fields and flag but leaves dataBindingCount unchanged.
     */
    fun clearDataBinding() {
        tagNode = null
        tagValue = null
        useDataBinding = false
    }
}
