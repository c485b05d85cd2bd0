package app.db.entities

/**
 * The chat message entity under the name the message queries use.
 */
typealias Message2 = Message
