package result

/** What an export reports besides success: a message to show, or null. */
class ExportResult(val message: String?)
