/*
 * Makes Gson instances that write <, > and & raw rather than as unicode escapes.
 */
package com.lannelio.transform

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object QXmlTransformGsonFactory : () -> Gson {
    override fun invoke(): Gson =
        GsonBuilder()
            .disableHtmlEscaping()
            .create()
}
