/*
 * Keeps one login session in a private preferences file: saveSession writes four values, the
 * getters read them back with fallbacks, and clearSession erases the file.
 */
package online.prisatia.app

import android.content.Context
import android.content.SharedPreferences

/**
 * Gestionează persistența datelor sesiunii folosind SharedPreferences.
 */
class SessionManager(context: Context) {
    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("SecureUpPrefs", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_TOKEN = "api_token"
        private const val KEY_USERNAME = "username"
        private const val KEY_ROL = "rol"
        private const val KEY_ID_PACHET = "id_pachet"
    }

    /**
     * Salvează datele sesiunii.
     */
    fun saveSession(token: String, username: String, rol: String, idPachet: Int) {
        // One editor batches all four puts; apply() updates memory at once and writes to disk in
        // the background.
        prefs.edit()
            .putString(KEY_TOKEN, token)
            .putString(KEY_USERNAME, username)
            .putString(KEY_ROL, rol)
            .putInt(KEY_ID_PACHET, idPachet)
            .apply()
    }

    /**
     * Returnează token-ul salvat sau null dacă nu există.
     */
    fun getToken(): String? {
        return prefs.getString(KEY_TOKEN, null)
    }

    fun getUsername(): String {
        return prefs.getString(KEY_USERNAME, "Utilizator") ?: "Utilizator"
    }

    fun getRol(): String {
        return prefs.getString(KEY_ROL, "user") ?: "user"
    }

    /**
     * Returns 1 when no package id has been saved.
     */
    fun getIdPachet(): Int {
        return prefs.getInt(KEY_ID_PACHET, 1)
    }

    /**
     * Șterge toate datele la logout.
     */
    fun clearSession() {
        // clear() removes every key in this file, not only the four session keys.
        prefs.edit().clear().apply()
    }
}
