package profile

/** The profile whose classes are shown; [name] may be absent. */
class ProfileInfo(val name: String?)
