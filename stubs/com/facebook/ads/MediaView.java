// Stand-in for Meta Audience Network (com.facebook.ads), which no registry here serves: called members only.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    private MediaViewListener listener;

    public MediaView(Context context) { super(context); }

    public void setListener(MediaViewListener listener) { this.listener = listener; }
}
