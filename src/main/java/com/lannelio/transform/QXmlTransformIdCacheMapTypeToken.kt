package com.lannelio.transform

import com.google.gson.reflect.TypeToken

import java.util.HashMap

// Type token used to deserialize the id cache map.
class QXmlTransformIdCacheMapTypeToken internal constructor() : TypeToken<HashMap<String, Int>>()
