package collaborators

import app.webkit4.NavigationInterceptor

/**
 * The login web views' navigation collaborator, one of the page interceptors that their page
 * config lists. Written from its caller (AbstractLoginWebViewActivity.getConfig), which only
 * creates it; no member of it is called.
 */
class NavigationCollaborator : NavigationInterceptor
