// Uses internal members of kotlinx.coroutines and of the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverFromStackFrame
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs [this] block on the current thread, inside the context of [completion], until its first suspension point.
 * If the block finishes or fails without suspending, [completion] is resumed with that outcome right away.
 *
 * @param receiver the receiver passed to the block
 * @param completion continuation that receives the result of the block
 */
fun <R, T> (suspend R.() -> T).startUndispatched(receiver: R, completion: Continuation<T>) {
    // Wraps the completion so coroutine debug probes can see this start. The block must resume the
    // returned continuation, not the original.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // Installs the completion context's thread-local elements for the synchronous part. The
        // finally block restores them even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous failure goes to the completion, not to the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // The block has suspended and will resume the completion itself. Resuming it here too would
    // complete it twice.
    if (value === COROUTINE_SUSPENDED) return
    @Suppress("UNCHECKED_CAST")
    actualCompletion.resumeWith(Result.success(value as T))
}

/**
 * Runs [block] on the current thread with this scope coroutine as its continuation and completes the scope
 * with the outcome.
 *
 * @return the final state of the scope, or [COROUTINE_SUSPENDED] when the block or the scope's children
 * have not finished yet
 */
fun <T, R> ScopeCoroutine<T>.startInScopeUndispatched(receiver: R, block: suspend R.() -> T): Any? {
    val result: Any? = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // Boxes a thrown exception so that failure and success both pass through
        // makeCompletingOnce.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // This completes the scope once. If children are still running, it returns
    // COMPLETING_WAITING_CHILDREN and completion finishes later.
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Only a timeout of this very scope may be swallowed; anything else is rethrown
        if (cause !is TimeoutCancellationException || cause.coroutine !== this) {
            val continuation = uCont
            // When stack-trace recovery is on, the cause is copied with the caller's frames added.
            throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame)
                recoverFromStackFrame(cause, continuation) else cause
        }
        // The scope's own timeout hit, but the block also threw, so the block's exception wins
        // over the timeout.
        if (result is CompletedExceptionally) {
            val resultCause = result.cause
            val continuation = uCont
            throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame)
                recoverFromStackFrame(resultCause, continuation) else resultCause
        }
        return result
    }
    // Strips the job's internal boxing from the final value.
    return state.unboxState()
}
