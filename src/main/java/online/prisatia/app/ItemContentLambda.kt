package online.prisatia.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemContentLambda(
    private val items: List<WebsiteModel>,
    private val onEdit: (WebsiteModel) -> Unit,
    private val onDelete: (WebsiteModel) -> Unit
) {
    // Renders the website card for the item at the given index of the lazy list.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must be within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        WebsiteCard(item, { onEdit(item) }, { onDelete(item) })
    }
}
