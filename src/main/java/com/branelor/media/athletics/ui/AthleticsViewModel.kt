package com.branelor.media.athletics.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.DomainResult
import kotlinx.coroutines.launch
import schools.GetSchoolsUseCase
import schools.School

/**
 * The athletics screen: [schools] holds the schools the user follows, [filteredSchools] the ones
 * the school filter keeps (all of them until a filter is chosen).
 */
class AthleticsViewModel(private val getSchools: GetSchoolsUseCase) : ViewModel() {
    val schools = MutableLiveData<List<School>>()

    val filteredSchools = MutableLiveData<List<School>>()

    init {
        viewModelScope.launch {
            // A failed load leaves both lists unset; the screen then shows no schools.
            val result = getSchools()
            if (result is DomainResult.Success) {
                schools.value = result.data
                filteredSchools.value = result.data
            }
        }
    }
}
