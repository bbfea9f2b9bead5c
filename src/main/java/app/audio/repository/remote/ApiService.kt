/*
 * Declares a service interface with no members, taken by the remote data source.
 */
package app.audio.repository.remote

interface ApiService
