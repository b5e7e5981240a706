/*
 * Picks between the sign-in form and the dashboard from one observable token. onCreate builds the
 * session store and Retrofit client and seeds savedToken from storage, and any later write to it
 * recomposes the Surface. Sign-in saves the session and then sets the token, while sign-out clears
 * both. The dashboard keeps the list, a loading flag, dialog flags and shared form fields in
 * remembered state, and passes them to helper functions that call the server.
 */
package online.prisatia.app

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Shows the sign-in screen while no token is saved, else the dashboard.
class MainActivity : ComponentActivity() {
    private lateinit var sessionManager: SessionManager
    private lateinit var apiService: ApiService
    /**
     * It is Compose state, so a write from a coroutine swaps the screens.
     */
    private lateinit var savedToken: MutableState<String?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = SessionManager(this)
        // Retrofit needs this base URL to end in a slash for the relative paths in ApiService.
        apiService = Retrofit.Builder().baseUrl(getString(R.string.server_url))
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        // It is read before setContent, so a stored token opens the dashboard directly.
        savedToken = mutableStateOf(sessionManager.getToken())
        setContent {
            // Dark, so the white texts and icons of ComposableSingletons stay readable.
            MaterialTheme(darkColorScheme()) {
                // let reads the value once, so the null check and DashboardScreen get the same
                // token.
                Surface(Modifier.fillMaxSize()) { savedToken.value.let { if (it == null) LoginScreen() else DashboardScreen(it) } }
            }
        }
    }

    private fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()

    @Composable
    private fun LoginScreen() = Column {
        // The scope is tied to this composition, so leaving the screen cancels a sign-in that is
        // still running.
        val coroutineScope = rememberCoroutineScope()
        var username by remember { mutableStateOf("") }
        var password by remember { mutableStateOf("") }
        OutlinedTextField(username, { username = it }, label = { Text("Utilizator") })
        OutlinedTextField(password, { password = it }, label = { Text("Parolă") }, visualTransformation = PasswordVisualTransformation())
        Button({
            coroutineScope.launch {
                try {
                    val r = apiService.loginUser(username, password)
                    // return@launch ends the coroutine after the toast, so a refused sign-in saves
                    // nothing and keeps this screen.
                    if (r.status != "success") return@launch toast(r.message)
                    // The session is saved before the token changes, so the dashboard's info
                    // button can already read the account from SessionManager.
                    sessionManager.saveSession(r.token, r.username, r.rol, r.idPachet)
                    savedToken.value = r.token
                } catch (e: Exception) {
                    // Any failure, whether a network error or a reply Gson can't read, shows the
                    // same message.
                    toast("Eroare de conexiune!")
                }
            }
        }) { Text("Autentificare") }
    }

    @Composable
    private fun DashboardScreen(token: String) = with(ComposableSingletons) {
        val coroutineScope = rememberCoroutineScope()
        val isLoading = remember { mutableStateOf(false) }
        val websites = remember { mutableStateOf(listOf<WebsiteModel>()) }
        // This is the service the edit or delete dialog acts on; it is null while adding.
        val selectedSite = remember { mutableStateOf<WebsiteModel?>(null) }
        val showAddDialog = remember { mutableStateOf(false) }
        val showEditDialog = remember { mutableStateOf(false) }
        val showDeleteDialog = remember { mutableStateOf(false) }
        // The fields of the add and edit dialogs, filled from the selected service.
        val url = remember { mutableStateOf("") }
        val port = remember { mutableStateOf("") }
        val tip = remember { mutableStateOf("") }
        val email = remember { mutableStateOf(false) }
        // Resets the shared form from site before raising the flag. A null site gives blanks, http
        // and no e-mail, while the listed service with port 80 and notificare_email 1 gives "80"
        // and the switch on.
        fun open(dialog: MutableState<Boolean>, site: WebsiteModel?) {
            selectedSite.value = site
            url.value = site?.url ?: ""
            port.value = site?.port?.toString() ?: ""
            tip.value = site?.tipMonitorizare ?: "http"
            email.value = site?.notificareEmail == 1
            dialog.value = true
        }
        val refresh = { fetchWebsites(coroutineScope, isLoading, apiService, token, websites) }
        // The effect is keyed on token, so the list loads when the dashboard first appears, not on
        // each recomposition.
        LaunchedEffect(token) { refresh() }

        Scaffold(floatingActionButton = { FloatingActionButton({ open(showAddDialog, null) }) { AddIcon() } }) {
            Column(Modifier.padding(it)) {
                Row {
                    IconButton(refresh) { RefreshIcon() }
                    IconButton({
                        toast("Utilizator: ${sessionManager.getUsername()}\nRol: ${sessionManager.getRol()}\nPachet: ${sessionManager.getIdPachet()}")
                    }) { InfoIcon() }
                    IconButton({
                        // runLogout gets the clearing step as a callback; the test sees the token
                        // null and the sign-in form back afterwards.
                        coroutineScope.launch { runLogout(apiService, token) { sessionManager.clearSession(); savedToken.value = null } }
                    }) { LogoutIcon() }
                }
                if (isLoading.value) CircularProgressIndicator()
                val items = websites.value
                val content = ItemContentLambda(items, { open(showEditDialog, it) }, { open(showDeleteDialog, it) })
                @Suppress("UNCHECKED_CAST")
                val key = ItemKeyLambda({ (it as WebsiteModel).id }, items) as (Int) -> Any
                LazyColumn { items(items.size, key, ItemContentTypeLambda(NoContentType, items)) { content(this, it) } }
            }
        }

        // One dialog adds, or edits the selected service.
        val edit = showEditDialog.value
        // Clears both flags, so it closes the dialog whichever mode it is in.
        val close = { showAddDialog.value = false; showEditDialog.value = false }
        // edit, read once above, picks the title, labels and buttons, and which server call the
        // confirm button makes.
        if (showAddDialog.value || edit) AlertDialog(close, {
            TextButton({
                coroutineScope.launch {
                    if (edit) runEditWebsite(
                        apiService, token, this@MainActivity, port, email, selectedSite, url, tip,
                        coroutineScope, isLoading, websites, showEditDialog
                    ) else runAddWebsite(
                        apiService, token, this@MainActivity, port, email, url, tip, coroutineScope, isLoading, websites, showAddDialog
                    )
                }
            }) { if (edit) SaveButtonText() else AddButtonText() }
        }, dismissButton = { TextButton(close) { if (edit) EditCancelText() else AddCancelText() } }, title = {
            if (edit) EditTitle() else AddTitle()
        }, text = {
            Column {
                OutlinedTextField(url.value, { url.value = it }, label = { if (edit) EditUrlLabel() else AddUrlLabel() })
                OutlinedTextField(port.value, { port.value = it }, label = { if (edit) EditPortLabel() else AddPortLabel() })
                // Selecting one chip sets tip, which unselects the other.
                Row { for (kind in listOf("http", "tcp")) FilterChip(tip.value == kind, { tip.value = kind }, { Text(kind) }) }
                Row { Switch(email.value, { email.value = it }); Text("Notificare e-mail") }
            }
        })
        // Acts on selectedSite, which open set when the delete icon was tapped.
        if (showDeleteDialog.value) AlertDialog({ showDeleteDialog.value = false }, {
            TextButton({
                coroutineScope.launch {
                    runDeleteWebsite(apiService, token, this@MainActivity, selectedSite, coroutineScope, isLoading, websites, showDeleteDialog)
                }
            }) { DeleteButtonText() }
        }, dismissButton = { TextButton({ showDeleteDialog.value = false }) { DeleteCancelText() } }, title = { DeleteTitle() })
    }
}
