/*
 * Remote data source built around an ApiService, with no members beyond that constructor property.
 */
package app.audio.repository.remote

class RemoteAudioDataSourceImpl(
    private val apiService: ApiService
) : RemoteAudioDataSource
