package app.common

import java.util.concurrent.CopyOnWriteArrayList

/** Hands "a file was added" to the registered listeners. */
class DeviceEventManager private constructor() {
    private val listeners = CopyOnWriteArrayList<FileAddedListener>()

    fun addDeviceListener(listener: FileAddedListener) {
        listeners.addIfAbsent(listener)
    }

    companion object {
        @JvmStatic
        val instance = DeviceEventManager()
    }
}
