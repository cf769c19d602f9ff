package app.core

import kotlinx.serialization.json.JsonBuilder

/** The REST Json settings: lenient, unknown keys ignored, transports told apart by "type". */
object JsonSetup : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.isLenient = true
        builder.ignoreUnknownKeys = true
        builder.serializersModule = TransportSerializersModule.getSerializersModule()
        builder.classDiscriminator = "type"
    }
}
