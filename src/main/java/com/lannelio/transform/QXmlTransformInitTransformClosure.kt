package com.lannelio.transform

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class QXmlTransformInitTransformClosure internal constructor() : TypeToken<HashMap<String, Int>>()
