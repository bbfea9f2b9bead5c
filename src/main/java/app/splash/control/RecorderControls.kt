package app.splash.control

interface RecorderControls {
    fun start()

    fun stop()

    fun reset()

    fun pause()

    /**
     * Takes a duration value as the target position.
     */
    fun seekTo(duration: Long)

    fun skipTo(duration: Long)

    fun setSpeed(speed: Int)
}
