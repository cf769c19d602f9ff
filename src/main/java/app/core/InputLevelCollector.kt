package app.core

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector

/** Posts each level to the screen's value. */
class InputLevelCollector(private val level: MutableLiveData<Float>) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        level.postValue(value)
    }
}
