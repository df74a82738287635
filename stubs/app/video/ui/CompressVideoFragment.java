// INTERIM placeholder (media2), not outside code: stands for src/main/java/app/video/ui/CompressVideoFragment.java
// only so that VideoItemClickAction (the video picker) compiles; delete this file when that one comes into the build.
package app.video.ui;

import androidx.fragment.app.Fragment;

public class CompressVideoFragment extends Fragment {
}
