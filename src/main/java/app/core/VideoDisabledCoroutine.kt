package app.core

suspend fun videoDisabledCoroutine(publisher: PublishUseCase<PublisherCommand>, streamName: String, event: StreamEvent) : Unit {
    // Both the stream name and the triggering event go to the publisher.
    publisher.send(DisableVideoCommand(streamName, event))
}
