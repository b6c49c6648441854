package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow

/** The values of this LiveData as a flow, observed while the flow is collected. */
fun <T> LiveData<T>.toFlow(): Flow<T> = asFlow()
