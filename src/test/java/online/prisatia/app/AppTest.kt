/*
 * Drives MainActivity under Robolectric against a MockWebServer that answers queued replies in
 * order. app starts the server on server_url's port and runs the activity, and dashboard saves a
 * session first so the list loads at start. Each test taps through the screens and waits for a
 * text or toast. It then checks the recorded requests or the stored session.
 */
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
    /**
     * Being a getter, each read makes a SessionManager over the application context and sees what
     * the app stored.
     */
    private val session get() = SessionManager(getApplicationContext())
    private val list = """[{"id":7,"url":"a.ro","tip_monitorizare":"http","port":80,"notificare_email":1,"logs":[1,0]}]"""
    /**
     * A success reply shared by the add, edit, delete and sign-out tests.
     */
    private val ok = """{"status":"success","message":"Gata"}"""

    // The server listens where server_url points; effects run on the test thread, as on the main one.
    private fun app(vararg replies: String, test: AndroidComposeUiTest<*>.() -> Unit) = server.use {
        // Each request takes the next reply, so their order must follow the calls the screens
        // make.
        replies.forEach { server.enqueue(MockResponse().setBody(it)) }
        server.start(URL(getApplicationContext<android.app.Application>().getString(R.string.server_url)).port)
        runAndroidComposeUiTest<MainActivity>(StandardTestDispatcher(), test)
    }

    private fun dashboard(vararg replies: String, test: AndroidComposeUiTest<*>.() -> Unit) {
        // With a token saved, the dashboard's first request gets list, and the given replies come
        // after it.
        session.saveSession("tok", "ana", "admin", 3)
        app(list, *replies) { shows("a.ro"); test() }
    }

    // A text on screen, or the latest toast.
    private fun AndroidComposeUiTest<*>.shows(text: String) = waitUntil(timeoutMillis = 5000) {
        // Matching is by substring, so a card line such as "Loguri: 1 0" is found inside its text.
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

    /**
     * Takes every recorded request and returns the chosen one's path with its form body appended,
     * e.g. "/login" followed by "username=ana&password=pw".
     */
    private fun sent(request: Int) = List(server.requestCount) { server.takeRequest() }[request].run { path + body.readUtf8() }

    @Test
    fun startShowsSignIn() = app { onNodeWithText("Autentificare").assertExists() }

    @Test
    fun signInSavesSession() {
        app("""{"status":"success","token":"t1","username":"ana","rol":"admin","id_pachet":3}""", list) { signIn(); shows("a.ro") }
        // The token after the space is the one from the reply, read back from storage.
        assertEquals("/loginusername=ana&password=pw t1", sent(0) + " " + session.getToken())
    }

    @Test
    fun refusedSignInShowsMessage() {
        app("""{"status":"error","message":"Refuzat"}""") { signIn(); shows("Refuzat") }
        assertEquals(null, session.getToken())
    }

    @Test
    fun listShowsServices() = dashboard { shows("Loguri: 1 0") }

    @Test
    fun refreshReloads() = dashboard("[]") { tap("Refresh"); waitUntil { server.requestCount == 2 } }

    @Test
    fun addSendsAndReloads() {
        dashboard(ok, "[]") {
            tap("Adaugă")
            onNodeWithText("Adresă", true).performTextInput("b.ro")
            tap("tcp")
            // With the dialog open, the last "Adaugă" node is its confirm button.
            tap("Adaugă")
            shows("Gata")
            waitUntil { server.requestCount == 3 }
        }
        // No port field is sent for an empty port box, and the switch left off gives 0.
        assertEquals("/websites/addurl=b.ro&tip_monitorizare=tcp&notificare_email=0", sent(1))
    }

    @Test
    fun editSendsFilledFields() {
        dashboard(ok, "[]") {
            tap("Editează")
            // The dialog opens with the listed port 80 already filled in.
            onNodeWithText("80").performTextReplacement("81")
            tap("Salvează")
            shows("Modificat cu succes!")
        }
        assertEquals("/websites/editid=7&url=a.ro&tip_monitorizare=http&port=81&notificare_email=1", sent(1))
    }

    @Test
    fun deleteSendsId() {
        dashboard(ok, "[]") { tap("Șterge"); tap("Șterge definitiv"); shows("Șters!") }
        assertEquals("/websites/deleteid=7", sent(1))
    }

    @Test
    fun infoShowsAccount() = dashboard { tap("Informații"); shows("Utilizator: ana\nRol: admin\nPachet: 3") }

    @Test
    fun signOutClearsSession() {
        dashboard(ok) { tap("Deconectare"); shows("Autentificare") }
        // Logout sends no body, and the session's token is null afterwards.
        assertEquals("/logout null", sent(1) + " " + session.getToken())
    }

    @Test
    fun serverErrorShowsMessageAndClosesWithoutReload() {
        dashboard("""{"status":"error","message":"Nu"}""") {
            tap("Adaugă")
            tap("Adaugă")
            shows("Eroare: Nu")
            onNodeWithText("Adaugă serviciu").assertDoesNotExist()
        }
        // Two requests, the list and the add, show that no reload followed the error.
        assertEquals(2, server.requestCount)
    }
}

// Not in the default test run: the app's host for a run by hand (README); prints the first screen.
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AppRun {
    @Test
    fun run() = runAndroidComposeUiTest<MainActivity> { println(onRoot().printToString(Int.MAX_VALUE)) }
}
