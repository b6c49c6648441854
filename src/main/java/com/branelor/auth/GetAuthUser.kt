package com.branelor.auth

import app.domain.DomainOutcome
import app.profile.GetProfile
import app.profile.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The signed-in user's profile, loaded once per collection. */
class GetAuthUser(private val getProfile: GetProfile) {
    operator fun invoke(): Flow<DomainOutcome<Profile>> = flow { emit(getProfile.execute()) }
}
