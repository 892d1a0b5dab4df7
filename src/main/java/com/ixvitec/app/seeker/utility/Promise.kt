package com.ixvitec.app.seeker.utility

import android.os.Handler
import android.os.Looper
import com.ixvitec.app.seeker.model.error.createXOOError
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Blocks do blocking HTTP calls and sleeps, so they get their own growing pool rather than the
 * common ForkJoin pool.
 */
private val background: Executor = Executors.newCachedThreadPool()

private val mainHandler = Handler(Looper.getMainLooper())
private val ui = Executor { mainHandler.post(it) }

/**
 * The error a stage failed with, without the CompletionException/ExecutionException wrappers that
 * CompletableFuture puts around it.
 */
internal fun Throwable.unwrapped(): Throwable {
    var e = this
    while ((e is CompletionException || e is ExecutionException) && e.cause != null) e = e.cause!!
    return e
}

/**
 * Runs block off the UI thread. The receiver is not used.
 */
fun <T> Any.promise(block: () -> T): CompletableFuture<T> = CompletableFuture.supplyAsync(block, background)

/**
 * Runs on the thread that completed the previous stage.
 */
fun <T, R> CompletableFuture<T>.then(fn: (T) -> R): CompletableFuture<R> = thenApply(fn)

infix fun <T, R> CompletableFuture<T>.thenUI(fn: (T) -> R): CompletableFuture<R> = thenApplyAsync(fn, ui)

/**
 * A CompletableFuture<Void> completes with null, which a step's non-null `it` rejects at run time;
 * these overloads give such steps a nullable value.
 */
@JvmName("thenFromVoid")
fun <R> CompletableFuture<Void>.then(fn: (Void?) -> R): CompletableFuture<R> = thenApply(fn)

@JvmName("thenUIFromVoid")
infix fun <R> CompletableFuture<Void>.thenUI(fn: (Void?) -> R): CompletableFuture<R> = thenApplyAsync(fn, ui)

fun <T> CompletableFuture<T>.thenVoid(fn: (T) -> Unit = {}): CompletableFuture<Void> = thenAccept(fn)

fun <T> CompletableFuture<T>.thenUIVoid(fn: (T) -> Unit): CompletableFuture<Void> = thenAcceptAsync(fn, ui)

fun <T, R> CompletableFuture<T>.thenPromise(fn: (T) -> CompletableFuture<R>): CompletableFuture<R> = thenCompose(fn)

@JvmName("thenPromiseFromVoid")
fun <R> CompletableFuture<Void>.thenPromise(fn: (Void?) -> CompletableFuture<R>): CompletableFuture<R> = thenCompose(fn)

/**
 * Runs fn on the UI thread on success and on failure. The returned promise carries the same value
 * or failure and completes after fn has run.
 */
fun <T> CompletableFuture<T>.always(fn: () -> Unit): CompletableFuture<T> = whenCompleteAsync({ _, _ -> fn() }, ui)

/**
 * Runs fn on the UI thread only on failure, with the unwrapped error.
 */
infix fun <T> CompletableFuture<T>.catchUI(fn: (Throwable) -> Unit): CompletableFuture<T> =
    whenCompleteAsync({ _, e -> if (e != null) fn(e.unwrapped()) }, ui)

/**
 * Logs a failure, and also shows it to the user when present is true.
 */
fun <T> CompletableFuture<T>.catchXOOError(present: Boolean = false): CompletableFuture<T> =
    whenComplete { _, e ->
        if (e != null) {
            val error = e.createXOOError()
            if (present) error.logAndPresent() else error.log()
        }
    }

/**
 * Completes when all have completed; fails if any fails.
 */
fun promiseAll(vararg promises: CompletableFuture<*>): CompletableFuture<Void> = CompletableFuture.allOf(*promises)

object PromiseUtils {
    val VOID_PROMISE: CompletableFuture<Void> = CompletableFuture.completedFuture(null)

    fun <T> CreateSuccess(value: T): CompletableFuture<T> = CompletableFuture.completedFuture(value)
}
