/*
 * Abstract serializable base that requires each subclass to supply a string id and an integer
 * layout id.
 */
package com.cyrelia.framework.vo

import java.io.Serializable

abstract class UIItem : Serializable {
    abstract val id: String
    abstract fun getLayoutId(): Int
}
