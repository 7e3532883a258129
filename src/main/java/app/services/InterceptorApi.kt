package app.services

/**
 * The KYC middle end behind the client with the device-profile interceptor (written from its
 * caller, which only builds it).
 */
interface InterceptorApi
