package com.cyrelia.framework.utils

import java.io.Serializable

/**
 * Desc 可序列化的map用于传参
 */
data class SerializableMap(var data: Map<String, Any>) : Serializable
