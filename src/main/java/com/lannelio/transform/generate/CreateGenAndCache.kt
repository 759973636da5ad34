/*
 * Holds the file-private prefix for generated view field names.
 */
package com.lannelio.transform.generate

private const val FIELD_VIEW_NAME_PREFIX = "___view_"
