package app.messages.list

/**
 * Iterator over the messages of a message list.
 */
typealias MessageListIterator = Iterator<Any?>
