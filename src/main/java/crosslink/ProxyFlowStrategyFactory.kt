package crosslink

/**
 * The factory of the cross-app proxy flows' strategies. The class is not in the tree; it is written
 * from its caller (the page's navigation strategy creates one and calls none of its members).
 */
class ProxyFlowStrategyFactory
