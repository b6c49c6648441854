package app.organizations

/**
 * The organizations list's state as its labels read it: [showsSchools] when the organizations
 * offered are schools, so the labels say "school" rather than "organization".
 */
data class OrganizationsState(val showsSchools: Boolean)

/** The organization picker's state; [showsSchools] as in [OrganizationsState]. */
data class OrganizationSelectionState(val showsSchools: Boolean)
