package app.web.intercept

internal data class Interceptors(
    var resourceRequestInterceptors: MutableList<WebViewClientInterceptor> = mutableListOf(),
    val navigationInterceptors: MutableList<WebViewClientInterceptor> = mutableListOf(),
    val loadStartedInterceptors: MutableList<WebViewClientInterceptor> = mutableListOf(),
    val loadFinishedInterceptors: MutableList<WebViewClientInterceptor> = mutableListOf(),
    val beforeLoadUrlInterceptors: MutableList<WebViewClientInterceptor> = mutableListOf(),
    val errorInterceptors: MutableList<WebViewClientInterceptor> = mutableListOf(),
    val onBridgeJsConnectedInterceptors: MutableList<WebViewClientInterceptor> = mutableListOf()
) {
    /**
     * Declared outside the constructor, so these lists are left out of the generated equals,
     * hashCode, copy and toString.
     */
    var customInterceptors: MutableList<WebViewClientInterceptor> = mutableListOf()
    var extraInterceptors: MutableList<WebViewClientInterceptor> = mutableListOf()
}
