package com.quanerex.android.on.demand.resources.core.ktx

import okio.Buffer
import okio.Source
import okio.buffer
import okio.source

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.util.Log
import android.view.View

import app.viewscope.getViewScope

import java.io.File

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Helper class that offers methods to lift the necessity to write the same long needed construct to execute a task
 * on a thread, process the response and return the result on the desired thread
 */
internal abstract class CoroutineSourceHelper {

    companion object {

        /**
         * Scope on the IO dispatcher in which the worker operations run
         */
        private val scope =
            CoroutineScope(Dispatchers.IO + SupervisorJob())

        /**
         * Runs [workerThreadOperation] in the IO scope and reports the outcome of the operation via
         * callbacks
         * @param input that will be provided to the [workerThreadOperation]. Provide null is case [workerThreadOperation] doesn't require input
         * @param workerThreadOperation that will be executed on the IO dispatcher.
         * Must be a method that doesn't own any shared states
         * @param callback that will receive feedback of the operations performed by [workerThreadOperation]. It is notified on the dispatcher of the inferred [ThreadSubscription]
         * @param subscription the thread on which [callback] is notified; inferred from the calling thread when null
         */
        @JvmStatic
        @JvmOverloads
        fun <T> executeWithCallback(
            input: Any? = null,
            workerThreadOperation: (Any?) -> T,
            callback: Callback<T>,
            subscription: ThreadSubscription? = null
        ) {
            // This handler catches only what escapes the runCatching below, such as an exception
            // thrown by callback.onSuccess itself, and reports it through onError.
            val coroutineHandler = CoroutineExceptionHandler { _, throwable ->
                callback.onError(throwable)
            }
            // Inference reads the calling thread, so it must run before launch moves execution
            // onto an IO thread.
            val inferredSubscription = subscription ?: inferSubscription()

            Log.i("CoroutineSourceHelper", "inferredSubscription: $inferredSubscription")

            // SupervisorJob keeps one failed operation from cancelling the shared scope, so later
            // calls can still launch in it.
            scope.launch(coroutineHandler) {
                val futureDestination = inferredSubscription.dispatcher

                runCatching {
                    workerThreadOperation.invoke(input)
                }.let { result ->

                    val future = result.getOrNull()

                    // A successful operation that returns null still reaches onSuccess with null.
                    if (result.isSuccess) {

                        // A result bound for IO is delivered in place, since this coroutine is
                        // already on the IO dispatcher and a context switch would add nothing.
                        if (futureDestination == Dispatchers.IO) {

                            callback.onSuccess(future)

                        } else {

                            withContext(futureDestination) {

                                callback.onSuccess(future)

                            }

                        }

                    }

                    // Success and failure exclude each other, so for any run exactly one of
                    // onSuccess and onError is called by this block.
                    result.exceptionOrNull()?.let { throwable ->
                        if (futureDestination == Dispatchers.IO) {

                            callback.onError(throwable)

                        } else {

                            withContext(futureDestination) {

                                callback.onError(throwable)

                            }
                        }
                    }
                }
            }

        }


        /**
         * Just a helper to read the File provided
         * @param file expected file to perform a read operation
         */
        @JvmStatic
        fun convertFileToSource(view: View, file: File, callback: LoadCallback) {
            // This work is tied to the view's scope rather than the shared IO scope, so the
            // callback runs on that scope's dispatcher.
            view.getViewScope().launch(CoroutineExceptionHandler { _, throwable ->
                callback.onError(throwable)
            }) {
                runCatching {
                    withContext(Dispatchers.IO) {
                        // Only opening the file runs on IO; the file is not read here, and the
                        // caller receives the unread Source.
                        file.source()
                    }
                }.let { result ->

                    if (result.isSuccess) {
                        // A null Source would call neither callback.
                        result.getOrNull()?.let(callback::onSuccess)
                    }

                    result.exceptionOrNull()?.let(callback::onError)

                }
            }
        }

        /**
         * Just a helper to read the File provided
         * @param file expected file to perform a read operation
         */
        @JvmStatic
        fun convertFile(file: File, callback: LoadCallback) = convertFileWithSubscription(file, callback)

        /**
         * Just a helper to read the File provided
         * @param file expected file to perform a read operation
         * @param subscription is the thread on which [callback] is notified
         */
        @JvmStatic
        @JvmOverloads
        fun convertFileWithSubscription(
            file: File,
            callback: LoadCallback,
            subscription: ThreadSubscription? = null
        ) {

            // The lambda ignores its argument and uses the captured file, so the input passed here
            // only decides what gets cast.
            return executeWithCallback(
                file, { readFileSource(file, it as File) }, callback, subscription
            )

        }

        /**
         * Just a helper to read the File provided
         * @param file expected file to perform a read operation
         */
        @JvmStatic
        fun readFileSource(file: File, input: File): Source =
            file.source().buffer().use {
                // The whole file is copied into memory so the returned Buffer stays readable after
                // use closes the file.
                Buffer().apply {
                    writeAll(it)
                }
            }

        /**
         * Just a Helper to convert the source given to a [Bitmap]
         * @param source expected to hold encoded image data
         * @param subscription is the thread on which [callback] is notified
         */
        @JvmStatic
        @JvmOverloads
        fun convertSourceToBitmap(
            source: Source, callback: ResourceCallback, subscription: ThreadSubscription? = null
        ) {

            return executeWithCallback(source, {
                decodeBitmap(source, it as Source)
            }, callback, subscription
            )

        }


        /**
         * Just a Helper to convert the source given to a [Bitmap]
         * @param source expected to hold encoded image data
         */
        @JvmStatic
        fun decodeBitmap(source: Source, input: Source): Bitmap =
            source.buffer().use {
                // decodeStream returns null for data it cannot decode; the unchecked null then
                // fails at the Bitmap return type and reaches onError as an exception.
                BitmapFactory.decodeStream(it.inputStream())
            }


        /**
         * Just a Helper to convert the source given to a [String]
         * @param source any type of source to be converted
         * @param subscription is the thread on which [callback] is notified
         */
        @JvmStatic
        @JvmOverloads
        fun convertSourceToString(
            source: Source,
            callback: FetchCallback,
            subscription: ThreadSubscription? = null
        ) {

            return executeWithCallback(source, {
                readString(source, it as Source)
            }, callback, subscription
            )

        }

        /**
         * Just a Helper to convert the source given to a [String]
         * @param source any type of source to be converted
         */
        @JvmStatic
        fun readString(source: Source, input: Source): String {
            // use closes the source once reading ends, so the same source cannot be read twice.
            return source.buffer().use {
                it.readUtf8()
            }
        }

        /**
         * Infers from the current thread which [ThreadSubscription] we're running on
         * @returns the inferred [ThreadSubscription] that best corresponds to the current thread
         */
        @JvmStatic
        private fun inferSubscription(): ThreadSubscription {
            val currentThread = Thread.currentThread()

            // The main looper's thread is compared by identity, which is exact, while the other
            // branches rely only on the thread's name.
            val inferredSubscription: ThreadSubscription = when (Looper.getMainLooper().thread) {
                currentThread -> ThreadSubscription.MAIN
                else -> when (currentThread.name.contains("Default", true)) {
                    true -> ThreadSubscription.DEFAULT
                    else -> ThreadSubscription.IO
                }
            }

            return inferredSubscription

        }
    }
}
