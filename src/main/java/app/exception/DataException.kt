package app.exception

/**
 * module：数据异常
 */
class DataException(msg: String) : Exception(msg)
