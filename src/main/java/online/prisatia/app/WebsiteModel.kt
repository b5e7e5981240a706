/*
 * Holds one monitored site's data as Gson maps it from the JSON keys named in each annotation.
 */
package online.prisatia.app

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the JSON leaves that property null.
 */
data class WebsiteModel(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("status_curent")
    val statusCurent: String?,
    @SerializedName("ultima_verificare")
    val ultimaVerificare: String?,
    @SerializedName("ssl_expirare")
    val sslExpirare: String?,
    @SerializedName("timp_raspuns")
    val timpRaspuns: String?,
    @SerializedName("logs")
    val logs: List<Int>?,
    @SerializedName("tip_monitorizare")
    val tipMonitorizare: String?,
    @SerializedName("port")
    val port: Int?,
    @SerializedName("notificare_email")
    val notificareEmail: Int?
)
