package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.profile.CheckOrganisationJoined
import app.profile.GetProfile
import app.profile.ProfileApi
import app.ui.helpers.ThreadDetailsViewModel
import com.branelor.app.application.BlackHatApplication
import mainscreen.NotificationsViewModel

/**
 * Builds every view model that a Hilt_X class hands out (`by viewModels()`, `by
 * activityViewModels()`), taking the constructor arguments from the application's one
 * [AppComponent]. The one factory is shared by all Hilt_X classes; each new view model class gets
 * its line in [create].
 */
class ViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val component = (application as BlackHatApplication).getComponent() as AppComponent
        val viewModel: ViewModel = when (modelClass) {
            ThreadDetailsViewModel::class.java -> ThreadDetailsViewModel()
            NotificationsViewModel::class.java -> {
                val profileApi = component.apiClient().create(ProfileApi::class.java)
                NotificationsViewModel(
                    component.sessionStoreProvider.get(),
                    GetProfile(profileApi),
                    CheckOrganisationJoined(profileApi),
                    extras.createSavedStateHandle(),
                )
            }
            else -> throw IllegalArgumentException("No view model binding for ${modelClass.name}")
        }
        return modelClass.cast(viewModel)!!
    }
}
