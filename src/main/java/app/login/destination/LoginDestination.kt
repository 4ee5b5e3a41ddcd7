/*
 * Names each screen the login flow can route to once login or settings loading finishes.
 */
package app.login.destination

enum class LoginDestination {
    SELECTOR_CENTER,
    CHANGE_PASSWORD,
    TERMS_CONDITION,
    INDUCTION,
    VERIFY_EMAIL,
    HOME
}
