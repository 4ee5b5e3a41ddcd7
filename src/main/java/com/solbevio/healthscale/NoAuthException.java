/*
 * Checked exception type with no fields or message of its own.
 */
package com.solbevio.healthscale;

public class NoAuthException extends Exception {
}
