// Stand-in for Meta Audience Network (com.facebook.ads), which no registry here serves: called members only.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
