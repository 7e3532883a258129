package app.services

import qz.IvService
import qz.KycService

/**
 * The KYC middle end behind the long-timeout client (uploads and slow challenges).
 */
interface TimeoutApi : KycService, IvService
