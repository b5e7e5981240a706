/*
 * Holds small stateless composables for the add, edit and delete service dialogs and a set of
 * action icons. Each one takes no parameters and emits a single Text or Icon with a fixed string
 * and colour, so callers can drop it straight into a slot. The colours are repeated literals, not
 * shared constants, so a palette change must touch every copy.
 */
package online.prisatia.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Because the functions are members, a RowScope extension here needs ComposableSingletons in scope
 * as well, for example inside with(ComposableSingletons).
 */
internal object ComposableSingletons {

    /**
     * The RowScope receiver means this can only be called inside a Row scope, such as a button's
     * content slot. AddCancelText, SaveButtonText, EditCancelText, DeleteButtonText and
     * DeleteCancelText follow the same rule.
     */
    @Composable
    internal fun RowScope.AddButtonText() {
        // This green appears only here. AddIcon is tinted white, so the add action has no matching
        // icon colour.
        Text("Adaugă", color = Color(0xFF4CAF50L), fontWeight = FontWeight.Bold)
    }

    @Composable
    internal fun RowScope.AddCancelText() {
        // AddCancelText, EditCancelText and DeleteCancelText render identical grey text. Keep them
        // in step if one changes.
        Text("Anulează", color = Color.Gray)
    }

    @Composable
    internal fun AddTitle() {
        Text(text = "Adaugă serviciu", color = Color.White)
    }

    @Composable
    internal fun AddUrlLabel() {
        Text("Adresă (ex: domeniu.ro sau IP)", color = Color.Gray)
    }

    @Composable
    internal fun AddPortLabel() {
        // Same text and colour as EditPortLabel, so the add and edit dialogs show the same port
        // label.
        Text("Port (Opțional)", color = Color.Gray)
    }

    @Composable
    internal fun RowScope.SaveButtonText() {
        // Same colour value as the tint of EditIcon. Change both together.
        Text("Salvează", color = Color(0xFF2196F3L), fontWeight = FontWeight.Bold)
    }

    @Composable
    internal fun RowScope.EditCancelText() {
        Text("Anulează", color = Color.Gray)
    }

    @Composable
    internal fun EditTitle() {
        Text(text = "Editează serviciu", color = Color.White)
    }

    @Composable
    internal fun EditUrlLabel() {
        Text("Modifică URL / IP", color = Color.Gray)
    }

    @Composable
    internal fun EditPortLabel() {
        Text("Port (Opțional)", color = Color.Gray)
    }

    @Composable
    internal fun DeleteTitle() {
        Text(text = "Șterge serviciu", color = Color.White)
    }

    @Composable
    internal fun RowScope.DeleteButtonText() {
        // Same colour value as the tints of DeleteIcon and LogoutIcon.
        Text("Șterge definitiv", color = Color(0xFFF44336L), fontWeight = FontWeight.Bold)
    }

    @Composable
    internal fun RowScope.DeleteCancelText() {
        Text("Anulează", color = Color.Gray)
    }

    @Composable
    internal fun AddIcon() {
        // The contentDescription is what accessibility services read for the icon. Only EditIcon,
        // DeleteIcon and LogoutIcon take coloured tints, while AddIcon, RefreshIcon and InfoIcon
        // stay white.
        Icon(imageVector = Icons.Default.Add, contentDescription = "Adaugă", tint = Color.White)
    }

    @Composable
    internal fun EditIcon() {
        Icon(imageVector = Icons.Default.Edit, contentDescription = "Editează", tint = Color(0xFF2196F3L))
    }

    @Composable
    internal fun DeleteIcon() {
        Icon(imageVector = Icons.Default.Delete, contentDescription = "Șterge", tint = Color(0xFFF44336L))
    }

    @Composable
    internal fun RefreshIcon() {
        Icon(imageVector = Icons.Default.Refresh, contentDescription = "Refresh", tint = Color.White)
    }

    @Composable
    internal fun InfoIcon() {
        Icon(imageVector = Icons.Default.Info, contentDescription = "Informații", tint = Color.White)
    }

    @Composable
    internal fun LogoutIcon() {
        // Uses the ExitToApp vector with the same red as DeleteIcon.
        Icon(imageVector = Icons.Default.ExitToApp, contentDescription = "Deconectare", tint = Color(0xFFF44336L))
    }
}
