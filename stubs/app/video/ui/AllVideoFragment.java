// INTERIM placeholder (core helper), not outside code: stands for media's src/main/java/app/video/ui/AllVideoFragment.kt
// only so that EditFragment (the edit page) compiles and opens it; delete this file when that one comes into the build.
package app.video.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

public class AllVideoFragment extends Fragment {

    /** The list for one edit tool; "function_type" picks the tool the chosen video goes to. */
    public static AllVideoFragment newInstance(int functionType) {
        AllVideoFragment fragment = new AllVideoFragment();
        Bundle args = new Bundle();
        args.putInt("function_type", functionType);
        fragment.setArguments(args);
        return fragment;
    }
}
