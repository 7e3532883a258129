package app.logconfig

/**
 * The placements service's log configuration answer (`placements/config/log`).
 */
class LogConfigDto
