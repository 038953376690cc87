package app.exception

/**
 * module：状态异常
 */
class StateException(msg: String) : Exception(msg)
