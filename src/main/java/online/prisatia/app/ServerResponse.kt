/*
 * Pairs a status string with a message string; neither may be null.
 */
package online.prisatia.app

data class ServerResponse(
    val status: String,
    val message: String
)
