// INTERIM placeholder (core helper), not outside code: stands for media's src/main/java/app/video/ui/AllAudioFragment.java
// only so that EditFragment (the edit page) compiles and opens it; delete this file when that one comes into the build.
package app.video.ui;

import androidx.fragment.app.Fragment;

public class AllAudioFragment extends Fragment {
}
