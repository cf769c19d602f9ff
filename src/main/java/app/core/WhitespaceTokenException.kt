/*
 * An IllegalArgumentException with a fixed message, for tokens containing whitespace.
 */
package app.core

class WhitespaceTokenException : IllegalArgumentException("Token contains whitespace")
