package com.lannelio.transform

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class QXmlTransformInitTransformClosure2 internal constructor() : TypeToken<HashMap<String, Int>>()
