package app.di.core

import org.koin.core.context.GlobalContext
import org.koin.core.context.KoinContext

// The app's container is Koin's.
typealias Container = org.koin.core.Koin
typealias ParametersHolder = org.koin.core.parameter.ParametersHolder
typealias Qualifier = org.koin.core.qualifier.Qualifier

object ContainerHolder {
    val container: KoinContext get() = GlobalContext
}
