package omid

/**
 * The OM SDK client's listener that an ADN template keeps while its viewability session is open
 * (the OMID client clears it when the session closes). Written from AdnTemplate, which names it;
 * no caller calls a member of it.
 */
interface CloseAllAction
