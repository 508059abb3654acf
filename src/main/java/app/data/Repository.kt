package app.data

/**
 * Gives the app's data through its data source.
 */
class Repository(val dataSource: DataSource)
