package common

import androidx.compose.runtime.Composable
import logging.logScreen

/** What every detail screen does first: it is logged. */
@Composable
fun ScreenSetup() = logScreen("detail")
