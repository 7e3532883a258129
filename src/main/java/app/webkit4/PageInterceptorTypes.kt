package app.webkit4

/*
 * The kinds of interceptor that a page's PageInterceptors holds, one list each. The webkit core
 * that declares them is not in the tree; these are written from PageInterceptors, which only
 * keeps and concatenates its lists.
 */
interface ResourceRequestInterceptor

interface NavigationInterceptor

interface LoadStartedInterceptor

interface LoadFinishedInterceptor

interface BeforeLoadUrlInterceptor

interface ErrorInterceptor

interface BehaviourInterceptor

interface OnBridgeJsConnectedInterceptor

interface WebViewNavigationInterceptor

interface ComponentLoadFinishedInterceptor

interface ComponentErrorInterceptor

interface WillDrawWebViewInterceptor
