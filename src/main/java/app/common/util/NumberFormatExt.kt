package app.common.util

/*
 * Kotlin forms (extension and top-level) of the number formatting in NumberFormatKt, so that Kotlin
 * code can import them by name.
 */

fun Double.formatDouble(decimals: Int): String = NumberFormatKt.formatDouble(this, decimals)

/**
 * The extension and the top-level function compile to the same JVM signature in one file class.
 * Without a distinct JvmName the file does not compile.
 */
@JvmName("formatDoubleValue")
fun formatDouble(value: Double, decimals: Int): String = NumberFormatKt.formatDouble(value, decimals)

fun Float.formatFloat(decimals: Int): String = NumberFormatKt.formatFloat(this, decimals)

@JvmName("formatFloatValue")
fun formatFloat(value: Float, decimals: Int): String = NumberFormatKt.formatFloat(value, decimals)

fun String.trimZeroSuffix(): String = NumberFormatKt.trimZeroSuffix(this)

@JvmName("trimZeroSuffixOf")
fun trimZeroSuffix(text: String): String = NumberFormatKt.trimZeroSuffix(text)
