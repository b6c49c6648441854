package com.branelor.rooms.usecases

/** The Rooms user; the submission screen is handed it but never calls it. */
class GetRoomsUser
