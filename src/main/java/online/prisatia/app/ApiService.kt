/*
 * Declares the server's endpoints as Retrofit suspend calls: a form-encoded sign-in that returns
 * the token, then list, add, edit, delete and sign-out calls that each take that token.
 */
package online.prisatia.app

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

// The server's API; the session token goes in the Authorization header, a null port is left out.
interface ApiService {
    @FormUrlEncoded
    @POST("login")
    suspend fun loginUser(@Field("username") username: String, @Field("password") password: String): LoginResponse

    /**
     * Gson maps the JSON array onto WebsiteModel objects.
     */
    @GET("websites")
    suspend fun getWebsites(@Header("Authorization") token: String): List<WebsiteModel>

    /**
     * notificare_email is sent as an Int, and the tests see 0 for an unchecked switch.
     */
    @FormUrlEncoded
    @POST("websites/add")
    suspend fun addWebsite(
        @Header("Authorization") token: String, @Field("url") url: String, @Field("tip_monitorizare") tip: String,
        @Field("port") port: Int?, @Field("notificare_email") mail: Int
    ): ServerResponse

    /**
     * Takes the same fields as addWebsite plus the id of the service to change.
     */
    @FormUrlEncoded
    @POST("websites/edit")
    suspend fun editWebsite(
        @Header("Authorization") token: String, @Field("id") id: Int, @Field("url") url: String,
        @Field("tip_monitorizare") tip: String, @Field("port") port: Int?, @Field("notificare_email") mail: Int
    ): ServerResponse

    @FormUrlEncoded
    @POST("websites/delete")
    suspend fun deleteWebsite(@Header("Authorization") token: String, @Field("id") id: Int): ServerResponse

    @POST("logout")
    suspend fun logoutUser(@Header("Authorization") token: String): ServerResponse
}
