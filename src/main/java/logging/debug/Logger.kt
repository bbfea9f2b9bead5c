package logging.debug

import timber.log.Timber

/**
 * Debug logging facade; every message is handed on to Timber.
 */
object Logger {
    /**
     * JvmStatic lets Java call Logger.log without going through INSTANCE.
     */
    @JvmStatic
    fun log(message: String) {
        // Nothing is written unless a Timber tree has been planted.
        Timber.d(message)
    }
}
