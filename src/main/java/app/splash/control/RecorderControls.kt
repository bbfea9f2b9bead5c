package app.splash.control

interface RecorderControls {
    fun start()

    fun stop()

    fun reset()

    fun pause()

    /**
     * Takes the file id of the recording that was just saved.
     */
    fun onRecordSaved(fileId: Long)

    fun onElapsedSeconds(seconds: Long)

    fun onAmplitude(amplitude: Int)
}
