package app.exception

/**
 * module：应用异常 -- 应用内异常
 */
class AppException(msg: String) : Exception(msg)
