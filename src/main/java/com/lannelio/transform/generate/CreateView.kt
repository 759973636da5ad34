/*
 * Shared qualified names for matching attributes on layout XML nodes parsed with Groovy's XML
 * support.
 */
package com.lannelio.transform.generate

import groovy.xml.QName

/**
 * The android names carry the standard Android resource namespace and the android prefix, so
 * lookups key on namespace URI plus local name.
 */
val idQName = QName("http://schemas.android.com/apk/res/android", "id", "android")
val widthQName = QName("http://schemas.android.com/apk/res/android", "layout_width", "android")
val heightQName = QName("http://schemas.android.com/apk/res/android", "layout_height", "android")
val nameQName = QName("http://schemas.android.com/apk/res/android", "name", "android")
val tagQName = QName("http://schemas.android.com/apk/res/android", "tag", "android")

/**
 * The custom res-auto names are built without a prefix, unlike the android ones above.
 */
val qxmlUseFactoryQName = QName("http://schemas.android.com/apk/res-auto", "qxml_use_factory")
val qxmlUseCompatQName = QName("http://schemas.android.com/apk/res-auto", "qxml_compat")
val qxmlViewDebugQName = QName("http://schemas.android.com/apk/res-auto", "qxml_debug")
