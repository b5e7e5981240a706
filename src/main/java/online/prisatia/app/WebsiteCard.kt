/*
 * Draws one service as a card: a text block that takes the row's spare width, followed by edit and
 * delete icon buttons wired to the given callbacks.
 */
package online.prisatia.app

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// One monitored service: its fields as plain text, then the Edit and Delete icons.
@Composable
fun WebsiteCard(item: WebsiteModel, onEdit: () -> Unit, onDelete: () -> Unit) = Card(Modifier.padding(8.dp)) {
    Row {
        // Null fields print as "null", and logs are joined with spaces, so [1,0] shows as "1 0".
        Text(
            with(item) {
                "$url\nTip: $tipMonitorizare, port: $port\nStatus: $statusCurent\nUltima verificare: $ultimaVerificare\n" +
                    "SSL expiră: $sslExpirare\nTimp răspuns: $timpRaspuns\nLoguri: ${logs?.joinToString(" ")}\n" +
                    "Notificare e-mail: $notificareEmail"
            },
            Modifier.weight(1f).padding(8.dp)
        )
        // onEdit and onDelete are used directly as the click handlers.
        IconButton(onEdit) { ComposableSingletons.EditIcon() }
        IconButton(onDelete) { ComposableSingletons.DeleteIcon() }
    }
}
