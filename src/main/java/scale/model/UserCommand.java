/*
 * Names three user operations: sending user info, deleting one user and deleting all users.
 */
package scale.model;

public enum UserCommand {
    SEND_USER_INFO,
    DELETE_SINGLE_USER,
    DELETE_ALL_USER
}
