/*
 * Abstract AudioPlayer that leaves the interface methods to subclasses and gives them one public
 * Listener field to hold.
 */
package ads.ui;

import app.player.AudioPlayer;

public abstract class ListenerBase implements AudioPlayer {
// ===========================================================
// Fields
// ===========================================================

	public AudioPlayer.Listener listener;
}
