/*
 * Models a JSON time response, with timezone, offset, Unix time and datetime fields, as a
 * kotlinx-serialization data class.
 */
package com.elvemex.audiorecorder.record.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class GetUTCTimeResponse(
    var abbreviation: String? = null,
    @JsonNames("client_ip")
    var clientIp: String? = null,
    var datetime: String? = null,
    @JsonNames("day_of_week")
    var dayOfWeek: Int? = null,
    @JsonNames("day_of_year")
    var dayOfYear: Int? = null,
    var dst: Boolean? = null,
    @JsonNames("raw_offset")
    var rawOffset: Long? = null,
    var timezone: String? = null,
    var unixtime: Long? = null,
    @JsonNames("utc_datetime")
    var utcDatetime: String? = null,
    @JsonNames("utc_offset")
    var utcOffset: String? = null,
    @JsonNames("week_number")
    var weekNumber: Int? = null,
)
