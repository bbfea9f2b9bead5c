/*
 * Mutable pair of a display title and an untyped option value.
 */
package app.splash.option

data class AudioOption(
    var title: String,
    var value: Any
)
