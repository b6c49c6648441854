package app.translations

/**
 * Content translations. Only its name is used for now: it tags the translations onboarding dialog,
 * so that at most one is shown.
 */
class TranslationManager
