/*
 * Base type for main-thread coroutine dispatchers that also support delayed execution.
 */
package app.handler

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
sealed class HandlerDispatcher :
    MainCoroutineDispatcher(),
    Delay
