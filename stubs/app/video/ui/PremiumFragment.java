// INTERIM placeholder (ads helper), not outside code: stands for billing's src/main/java/app/video/ui/PremiumFragment.java
// only so that BaseFragment compiles; delete this file when that one comes into the build.
package app.video.ui;

import androidx.fragment.app.Fragment;

public class PremiumFragment extends Fragment {
}
