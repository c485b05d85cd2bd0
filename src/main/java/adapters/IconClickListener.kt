package adapters

import app.availability.model.Record

/**
 * Told when the icon of a list item is tapped, with the record that the item shows.
 */
interface IconClickListener {
    fun onIconClick(item: Record)
}
