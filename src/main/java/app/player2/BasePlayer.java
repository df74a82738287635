/*
 * Abstract base that adds nothing to PlayerControls; concrete players extend it.
 */
package app.player2;

public abstract class BasePlayer implements PlayerControls {
}
