/*
 * Deletes the selected website through the API by its id, shows a toast for the result and, on
 * success, calls fetchWebsites; the delete dialog closes in every case.
 */
package online.prisatia.app

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun runDeleteWebsite(
    apiService: ApiService,
    token: String,
    context: Context,
    selectedSite: MutableState<WebsiteModel?>,
    coroutineScope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    websites: MutableState<List<WebsiteModel>>,
    showDeleteDialog: MutableState<Boolean>
) {
    try {
        // If no site is selected or its id is null, the !! throws before any request, the catch
        // shows "Eroare!" and the dialog still closes.
        val site = selectedSite.value!!
        val response = apiService.deleteWebsite(token, site.id!!)
        if (response.status == "success") {
            Toast.makeText(context, "Șters!", Toast.LENGTH_SHORT).show()
            fetchWebsites(coroutineScope, isLoading, apiService, token, websites)
        } else {
            Toast.makeText(context, "Eroare: ${response.message}", Toast.LENGTH_LONG).show()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(context, "Eroare!", Toast.LENGTH_SHORT).show()
    } finally {
        showDeleteDialog.value = false
    }
}
