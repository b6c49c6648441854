package classes

import kotlinx.coroutines.flow.MutableStateFlow

/** The class whose materials the documents screen shows: its name, null for all classes. */
class ClassRepository {
    val selectedClassFlow = MutableStateFlow<String?>(null)
}
