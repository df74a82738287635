/*
 * Five quality levels, from VERY_HIGH down to VERY_LOW.
 */
package app.media;

public enum CompressQuality {
    VERY_HIGH,
    HIGH,
    MEDIUM,
    LOW,
    VERY_LOW
}
