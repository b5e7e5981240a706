/*
 * Sends a new website entry built from the dialog's state to the API and shows the server's reply
 * in a toast. On success it calls fetchWebsites with the shared scope, loading flag and list
 * state. Whatever the outcome, the add dialog is closed.
 */
package online.prisatia.app

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun runAddWebsite(
    apiService: ApiService,
    token: String,
    context: Context,
    newPort: MutableState<String>,
    notificareEmail: MutableState<Boolean>,
    newUrl: MutableState<String>,
    selectedTip: MutableState<String>,
    coroutineScope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    websites: MutableState<List<WebsiteModel>>,
    showAddDialog: MutableState<Boolean>
) {
    try {
        // A blank or non-numeric port such as "80a" becomes null and is sent as null, while "8080"
        // becomes 8080; the email switch is sent as 1 or 0.
        val port = newPort.value.toIntOrNull()
        val mail = if (notificareEmail.value) 1 else 0
        val response = apiService.addWebsite(token, newUrl.value, selectedTip.value, port, mail)

        // Only the exact status "success" counts; any other status shows the server message after
        // "Eroare: " in a long toast.
        if (response.status == "success") {
            Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
            fetchWebsites(coroutineScope, isLoading, apiService, token, websites)
        } else {
            Toast.makeText(context, "Eroare: ${response.message}", Toast.LENGTH_LONG).show()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(context, "Eroare de conexiune!", Toast.LENGTH_SHORT).show()
    } finally {
        showAddDialog.value = false
    }
}
