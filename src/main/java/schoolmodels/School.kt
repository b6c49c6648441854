package schoolmodels

/** The schools menu's rows are the platform's schools. */
typealias School = schools.School
