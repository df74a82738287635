package ads;

/**
 * Where a banner collapses to (the code also names it BannerPosition). BannerAdManager.Factory
 * dispatches on the ordinal: top, bottom, then a plain (not collapsible) banner.
 */
public enum CollapsiblePosition {
    TOP,
    BOTTOM,
    NONE
}
