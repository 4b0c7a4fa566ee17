package main

/**
 * Hears what the user does with the rows of a list. json is the row's calculation as JSON.
 */
interface ItemListener {
    fun onEdit(json: String)
    fun onItemClick(json: String)
    fun onDataChanged(isChanged: Boolean)
}
