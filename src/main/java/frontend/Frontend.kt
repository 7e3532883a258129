package frontend

/**
 * One norlaVo record as the store receives it.
 */
interface Frontend
