package app.core

/** One backend environment: the base URL of its REST service. */
class ApiConfig(val serviceApiUrl: String)
