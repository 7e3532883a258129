package app.text2

/**
 * The bold ranges of a body text. Written from its callers (the failure screen's text and error
 * code).
 */
class BodyBolds(val bolds: List<AndesBodyBold>)
