/*
 * Lists the failure kinds an email check can report: EMAIL_VALIDATE, EMAIL_IN_USED and
 * SERVER_ERROR.
 */
package app.login.viewmodel

enum class EmailValidationError{
    EMAIL_VALIDATE,
    EMAIL_IN_USED,
    SERVER_ERROR
}
