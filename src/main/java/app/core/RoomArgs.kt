package app.core

import com.lorvotix.interprefy.datastore.models.ModelRoom

/** A room screen's navigation argument "roomInfo" (RoomArgsFactory.fromBundle). */
class RoomArgs(val roomInfo: ModelRoom)
