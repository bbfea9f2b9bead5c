/*
 * Immutable value holding a folder's integer type, title and location.
 */
package app.model

data class FolderModel(val type: Int, val title: String, val location: String)
