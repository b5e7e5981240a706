package online.prisatia.app

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// One monitored service: its fields as plain text, then the Edit and Delete icons.
@Composable
fun WebsiteCard(item: WebsiteModel, onEdit: () -> Unit, onDelete: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(8.dp)) {
        Row {
            Text(
                "${item.url}\nTip: ${item.tipMonitorizare}, port: ${item.port ?: "-"}\n" +
                    "Status: ${item.statusCurent}\nUltima verificare: ${item.ultimaVerificare}\n" +
                    "SSL expiră: ${item.sslExpirare ?: "-"}\nTimp răspuns: ${item.timpRaspuns}\n" +
                    "Loguri: ${item.logs?.joinToString(" ")}\n" +
                    "Notificare e-mail: ${if (item.notificareEmail == 1) "da" else "nu"}",
                Modifier.weight(1f).padding(8.dp)
            )
            IconButton(onEdit) { ComposableSingletons.`lambda-15`() }
            IconButton(onDelete) { ComposableSingletons.`lambda-16`() }
        }
    }
}
