package com.cyrelia.framework.vo

import com.cyrelia.framework.R
import com.cyrelia.framework.adapter.Resource
import com.cyrelia.framework.adapter.Status

/**
 * The state row after a list's data rows. With no data: loading, error (with retry) or empty;
 * after data: loading more or a failed load of more.
 */
data class NetworkStateItem private constructor(private val layout: Int, val message: String?) : UIItem() {

    constructor(resource: Resource<List<UIItem>>, dataSize: Int) : this(
        when {
            dataSize > 0 -> if (resource.status == Status.ERROR) R.layout.item_network_state_more_error
            else R.layout.item_network_state_more_loading
            resource.status == Status.LOADING -> R.layout.item_network_state_loading
            resource.status == Status.ERROR -> R.layout.item_network_state_error
            else -> R.layout.item_network_state_empty
        }, resource.message
    )

    override val id: String = "network_state"

    override fun getLayoutId(): Int = layout
}
