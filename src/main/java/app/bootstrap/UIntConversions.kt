/*
 * Private inline conversions from primitive numbers to UInt. Byte, Short and Long pass through
 * toInt first, so a Long keeps only its low 32 bits, while a Float is first widened to Double.
 */
package app.bootstrap

@SinceKotlin("1.5")
private inline fun Byte.toUInt(): UInt = UnsignedUtils.toUInt(toInt())

@SinceKotlin("1.5")
private inline fun Double.toUInt(): UInt = UnsignedConversions.doubleToUInt(this)

@SinceKotlin("1.5")
private inline fun Float.toUInt(): UInt = UnsignedConversions.doubleToUInt(toDouble())

@SinceKotlin("1.5")
private inline fun Int.toUInt(): UInt = UnsignedUtils.toUInt(this)

@SinceKotlin("1.5")
private inline fun Long.toUInt(): UInt = UnsignedUtils.toUInt(toInt())

@SinceKotlin("1.5")
private inline fun Short.toUInt(): UInt = UnsignedUtils.toUInt(toInt())
