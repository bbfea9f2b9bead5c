package logging.output

/**
 * The same logging facade under the package the receivers import.
 */
typealias Logger = logging.debug.Logger
