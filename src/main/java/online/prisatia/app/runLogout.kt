package online.prisatia.app

// The local logout runs even when the server call fails.
suspend fun runLogout(
    apiService: ApiService,
    token: String,
    onLogout: () -> Unit
) {
    try {
        apiService.logoutUser(token)
    } catch (e: Exception) {
        // Failures are only logged, and the user sees no message.
        e.printStackTrace()
    } finally {
        onLogout()
    }
}
