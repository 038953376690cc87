package app.exception

/**
 * module：Config异常
 */
class ConfigException(msg: String) : Exception(msg)
