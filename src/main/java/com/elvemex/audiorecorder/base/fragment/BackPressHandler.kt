package com.elvemex.audiorecorder.base.fragment

/**
 * A screen that may consume the back press itself; it returns true when it did.
 */
interface BackPressHandler {
    /**
     * False means this screen left the press unconsumed.
     */
    fun handleBackPress(): Boolean
}
