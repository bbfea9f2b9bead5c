package com.elvemex.audiorecorder.data

import javax.inject.Inject

/**
 * The app's data manager, injected into MainActivity; nothing is called on it there.
 */
class DataManager @Inject constructor()
