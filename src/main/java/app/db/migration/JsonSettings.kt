/*
 * Shared Json builder settings: decoding ignores input keys the target class lacks.
 */
package app.db.migration

import kotlinx.serialization.json.JsonBuilder

val JsonSettings: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
}
