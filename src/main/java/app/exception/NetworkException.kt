package app.exception

/**
 * module：网络异常
 */
class NetworkException(msg: String) : Exception(msg)
