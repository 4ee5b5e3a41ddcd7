/*
 * Lists the two screen orientations, portrait and landscape, without any extra state.
 */
package app.orientation;

public enum  Orientation {
    PORTRAIT,
    LANDSCAPE;

    Orientation() {
    }
}
