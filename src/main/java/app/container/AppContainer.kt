/*
 * Builds the data layer once per container and hands back the same instances each time: a
 * Repository over a database-backed DataSource, and a ProductRepository built from the application
 * instance.
 */
package app.container

import app.data.DataSource
import app.data.Repository
import app.database.DatabaseFactory
import app.repository.ProductRepository
import com.obralix.qrcode2023.BaseApplication

class AppContainer {
    private val dataSource = DataSource(DatabaseFactory.getDatabase())

    private val repository = Repository(dataSource)

    fun getRepository(): Repository {
        return repository
    }

    private val productRepository = ProductRepository(BaseApplication.instance)

    fun productRepository(): ProductRepository {
        return productRepository
    }
}
