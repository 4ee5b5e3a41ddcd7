/*
 * Enumerates the registration flow's steps, declared from LOGIN through HOME.
 */
package app.flow

enum class RegistrationStep {
    LOGIN, SELECT_CENTER, PASSWORD, TERMS_CONDITIONS, INDUCTION, VERIFY_EMAIl, HOME
}
