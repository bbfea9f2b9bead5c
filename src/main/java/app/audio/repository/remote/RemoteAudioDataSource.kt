/*
 * Declares the remote data-source contract, which has no members, so the repository inherits
 * nothing from it.
 */
package app.audio.repository.remote

interface RemoteAudioDataSource
