/*
 * Holds one shared inclusive integer range, from 100 to 290.
 */
package app.common.format

object BasculeLimits {
    val range = 100..290
}
