/*
 * Signals a rejected token and puts the token itself into the message.
 */
package app.core

class InvalidTokenException(token: String) : IllegalArgumentException("Invalid token: $token")
