package app.locale

/**
 * The data source a commons setter presenter is made with; none is given today.
 */
interface SetterDataSource
