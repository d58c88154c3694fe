package coroutines.lambda

// Wraps a no-argument suspend block as a suspend function taking Unit
fun suspendInvokeLambda(block: suspend () -> Unit): suspend (Unit) -> Unit = { block() }
