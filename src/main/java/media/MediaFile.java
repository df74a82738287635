package media;

import java.io.Serializable;

/** Interim (ads helper): only what BaseFragment needs until studio's MediaFile is on main. */
public class MediaFile implements Serializable {
    public final String path;

    public MediaFile(String path, int mask) {
        this.path = path;
    }
}
