package com.elvemex.audiorecorder.manager

import javax.inject.Inject

/**
 * The app's manager object, injected into MainActivity; nothing is called on it there.
 */
class AppManager @Inject constructor()
