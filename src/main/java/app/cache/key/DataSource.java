/*
 * Names five origins of loaded data: local, remote, two kinds of disk cache, or memory.
 */
package app.cache.key;

public enum DataSource { LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE }
