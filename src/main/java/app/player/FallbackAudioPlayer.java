package app.player;

/** The player for other formats; its seek bar counts seconds (callers seek with progress * 1000). */
public class FallbackAudioPlayer extends StandardAudioPlayer {

    @Override
    public int maxProgress() {
        return (int) (duration() / 1000);
    }
}
