package qrvalidationservice

/** The server's answer to an accepted QR challenge validation (no fields are read). */
class ChallengeValidationSuccessResponse
