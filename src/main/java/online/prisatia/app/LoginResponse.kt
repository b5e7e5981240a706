package online.prisatia.app

import com.google.gson.annotations.SerializedName

// Sign-in reply; the token and the account's fields come only with success.
data class LoginResponse(
    val status: String,
    val message: String,
    val token: String,
    val username: String,
    val rol: String,
    @SerializedName("id_pachet")
    val idPachet: Int
)
