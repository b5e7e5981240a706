package online.prisatia.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Loads the account's services into websites; isLoading stays true while the call runs.
fun fetchWebsites(
    coroutineScope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    apiService: ApiService,
    token: String,
    websites: MutableState<List<WebsiteModel>>
) {
    coroutineScope.launch {
        isLoading.value = true
        try {
            websites.value = apiService.getWebsites(token)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            isLoading.value = false
        }
    }
}
