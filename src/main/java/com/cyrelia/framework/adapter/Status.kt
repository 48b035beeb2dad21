/*
 * Enumerates three states: success, error and loading.
 */
package com.cyrelia.framework.adapter

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
