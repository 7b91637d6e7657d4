/*
 * Private helper that resolves a charset by name; unknown names make Charset.forName throw.
 */
package app.bootstrap

import java.nio.charset.Charset

private inline fun charset(charsetName: String): Charset = Charset.forName(charsetName)
