/*
 * Groups several mutable interceptor lists, each typed to one handler kind, in a data class whose
 * constructor lists start empty unless given.
 */
package app.web.intercept

data class Interceptors(
    var resourceRequestInterceptors: MutableList<Any> = mutableListOf(),
    val navigationInterceptors: MutableList<UrlInterceptor> = mutableListOf(),
    val loadStartedInterceptors: MutableList<ImageHandler> = mutableListOf(),
    val loadFinishedInterceptors: MutableList<MessageSender> = mutableListOf(),
    val beforeLoadUrlInterceptors: MutableList<RequestHandler> = mutableListOf(),
    val errorInterceptors: MutableList<Processor> = mutableListOf(),
    val onBridgeJsConnectedInterceptors: MutableList<AppInfoListener> = mutableListOf()
) {
    /**
     * Because these two lists are declared in the body, the data class's equals, hashCode, copy
     * and toString ignore them.
     */
    var customInterceptors: MutableList<ResourceInterceptor> = mutableListOf()
    var extraInterceptors: MutableList<Closeable2> = mutableListOf()
}
