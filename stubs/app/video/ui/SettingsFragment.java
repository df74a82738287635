// INTERIM placeholder (core helper), not outside code: stands for settings's src/main/java/app/video/ui/SettingsFragment.java
// only so that HolderClickListener (the main screen's settings icon) compiles; delete this file when that one comes into the build.
package app.video.ui;

import androidx.fragment.app.Fragment;

public class SettingsFragment extends Fragment {
}
