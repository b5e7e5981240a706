package online.prisatia.app

import androidx.compose.ui.test.*
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import kotlinx.coroutines.test.StandardTestDispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import java.net.URL

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val server = MockWebServer()
    private val session get() = SessionManager(getApplicationContext())

    // The server listens where server_url points; effects run on the test thread, as on the main one.
    private fun app(vararg replies: String, test: AndroidComposeUiTest<*>.() -> Unit) = server.use {
        replies.forEach { server.enqueue(MockResponse().setBody(it)) }
        server.start(URL(getApplicationContext<android.app.Application>().getString(R.string.server_url)).port)
        runAndroidComposeUiTest<MainActivity>(StandardTestDispatcher(), test)
    }

    // A text on screen, or the latest toast.
    private fun AndroidComposeUiTest<*>.shows(text: String) = waitUntil(timeoutMillis = 5000) {
        getTextOfLatestToast() == text || onAllNodesWithText(text, true).fetchSemanticsNodes().isNotEmpty()
    }

    // A button's text or an icon's description; a dialog's node comes last.
    private fun AndroidComposeUiTest<*>.tap(label: String) =
        onAllNodes(hasText(label) or hasContentDescription(label)).onLast().performClick()

    private fun AndroidComposeUiTest<*>.signIn() {
        onNodeWithText("Utilizator").performTextInput("ana")
        onNodeWithText("Parolă").performTextInput("pw")
        tap("Autentificare")
    }

    private fun sent(request: Int) = List(server.requestCount) { server.takeRequest() }[request].run { path + body.readUtf8() }

    @Test
    fun startShowsSignIn() = app { onNodeWithText("Autentificare").assertExists() }

    @Test
    fun signInSavesSession() {
        app("""{"status":"success","token":"t1","username":"ana","rol":"admin","id_pachet":3}""") {
            signIn()
            waitUntil(timeoutMillis = 5000) { session.getToken() != null }
        }
        assertEquals("/loginusername=ana&password=pw t1", sent(0) + " " + session.getToken())
    }

    @Test
    fun refusedSignInShowsMessage() {
        app("""{"status":"error","message":"Refuzat"}""") { signIn(); shows("Refuzat") }
        assertEquals(null, session.getToken())
    }
}

// Not in the default test run: the app's host for a run by hand (README); prints the first screen.
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AppRun {
    @Test
    fun run() = runAndroidComposeUiTest<MainActivity> { println(onRoot().printToString(Int.MAX_VALUE)) }
}
