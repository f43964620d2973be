package com.draleria.draleria.network.backend

import com.draleria.draleria.SERVER_URL
import com.draleria.draleria.network.ServerRequest

/**
 * A request to the catalog server.
 */
abstract class PrologServerRequest<T> : ServerRequest<T>() {
    override val baseUrl = SERVER_URL + "catalog/"
}
