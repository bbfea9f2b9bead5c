/*
 * Single query for whether a recorder is currently recording.
 */
package app.splash.control

interface RecorderState {
    fun isRecording(): Boolean
}
