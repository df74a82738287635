package app.export

/** What an export reports besides success: a message to show, or null. */
class ExportError(val message: String?)
