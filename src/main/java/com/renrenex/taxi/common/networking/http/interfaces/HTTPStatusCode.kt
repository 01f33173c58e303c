/*
 * HTTP failures the client names, each with a numeric code and English text; 0 and -1 cover
 * unknown and undecodable responses.
 */
package com.renrenex.taxi.common.networking.http.interfaces

enum class HTTPStatusCode(val code: Int, val localizedDescription: String) {
    Unknown(0, "Unknown error"),
    FailedToDecode(-1, "Failed to decode the response"),
    BadRequest(400, "Bad request"),
    Unauthorized(401, "Unauthorized"),
    Forbidden(403, "Forbidden"),
    NotFound(404, "Not found"),
    Conflict(409, "Conflict"),
    InternalServerError(500, "Internal server error"),
    ServiceUnavailable(503, "Service unavailable");

    companion object {
        /**
         * Returns null for any code not listed, such as 200 or 502.
         */
        operator fun invoke(code: Int): HTTPStatusCode? = values().firstOrNull { it.code == code }
    }
}
