package com.branelor.media.classes.repository

/** The user's classes; the submission screen is handed it but reads nothing from it yet. */
class ClassesRepository
