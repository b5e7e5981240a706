/*
 * Sends the edited URL, type, port and email flag of the selected website to the API under that
 * site's id. It toasts the result and calls fetchWebsites only on a "success" status. The edit
 * dialog closes whatever happens, including after a thrown exception.
 */
package online.prisatia.app

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun runEditWebsite(
    apiService: ApiService,
    token: String,
    context: Context,
    updatedPort: MutableState<String>,
    updatedEmail: MutableState<Boolean>,
    selectedSite: MutableState<WebsiteModel?>,
    updatedUrl: MutableState<String>,
    updatedTip: MutableState<String>,
    coroutineScope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    websites: MutableState<List<WebsiteModel>>,
    showEditDialog: MutableState<Boolean>
) {
    try {
        // This is the same conversion as when adding: "443" becomes 443, blank text becomes null,
        // and the email switch becomes 1 or 0.
        val port = updatedPort.value.toIntOrNull()
        val mail = if (updatedEmail.value) 1 else 0
        // A missing selection or a null id throws here, before the request is made, and ends in
        // the connection-error toast.
        val site = selectedSite.value!!
        val response = apiService.editWebsite(
            token, site.id!!, updatedUrl.value, updatedTip.value, port, mail
        )
        if (response.status == "success") {
            Toast.makeText(context, "Modificat cu succes!", Toast.LENGTH_SHORT).show()
            fetchWebsites(coroutineScope, isLoading, apiService, token, websites)
        } else {
            Toast.makeText(context, "Eroare: ${response.message}", Toast.LENGTH_LONG).show()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(context, "Eroare de conexiune!", Toast.LENGTH_SHORT).show()
    } finally {
        showEditDialog.value = false
    }
}
