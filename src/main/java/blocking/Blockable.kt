package blocking

/** A response that blocks the operation (the re-authentication's block answers). Written from its one user, ResponseBlock. */
interface Blockable
