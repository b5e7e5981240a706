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
    private lateinit var savedToken: MutableState<String?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = SessionManager(this)
        apiService = Retrofit.Builder().baseUrl(getString(R.string.server_url))
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        savedToken = mutableStateOf(sessionManager.getToken())
        setContent {
            // Dark, so the white texts and icons of ComposableSingletons stay readable.
            MaterialTheme(darkColorScheme()) {
                Surface(Modifier.fillMaxSize()) { savedToken.value.let { if (it == null) LoginScreen() else DashboardScreen(it) } }
            }
        }
    }

    private fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()

    @Composable
    private fun LoginScreen() = Column {
        val coroutineScope = rememberCoroutineScope()
        var username by remember { mutableStateOf("") }
        var password by remember { mutableStateOf("") }
        OutlinedTextField(username, { username = it }, label = { Text("Utilizator") })
        OutlinedTextField(password, { password = it }, label = { Text("Parolă") }, visualTransformation = PasswordVisualTransformation())
        Button({
            coroutineScope.launch {
                try {
                    val r = apiService.loginUser(username, password)
                    if (r.status != "success") return@launch toast(r.message)
                    sessionManager.saveSession(r.token, r.username, r.rol, r.idPachet)
                    savedToken.value = r.token
                } catch (e: Exception) {
                    toast("Eroare de conexiune!")
                }
            }
        }) { Text("Autentificare") }
    }

    // The signed-in screen; the dashboard issue fills it.
    @Composable
    private fun DashboardScreen(token: String) {
    }
}
