package sk

/**
 * Options of a bound click (ViewClickBinder accepts them and passes none on).
 */
class ClickOptions
