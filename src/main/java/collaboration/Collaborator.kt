package collaboration

import app.webkit4.NavigationInterceptor
import app.webkit4.ResourceRequestInterceptor

/**
 * A login challenge web view's page collaborator (the user-agent request handler, the challenge
 * response interceptor). Not in the tree; written from AbstractChallengeWebViewActivity, which
 * lists them among its page's navigation and page-header interceptors. No member of it is called.
 */
interface Collaborator : NavigationInterceptor, ResourceRequestInterceptor
