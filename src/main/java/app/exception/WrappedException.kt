package app.exception

/**
 * module：Exception包装类
 */
class WrappedException(msg: String, parent: Exception) : Exception(msg, parent)
