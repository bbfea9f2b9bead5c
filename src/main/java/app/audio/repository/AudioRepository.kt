/*
 * Joins the local and remote data-source contracts into one repository interface, so callers
 * depend on a single type.
 */
package app.audio.repository

import app.audio.repository.local.LocalAudioDataSource
import app.audio.repository.remote.RemoteAudioDataSource

interface AudioRepository : LocalAudioDataSource, RemoteAudioDataSource
