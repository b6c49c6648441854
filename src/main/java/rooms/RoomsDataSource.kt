package rooms

import classes.ClassesApi
import common.CommonMapper

/** The rooms (classroom) side of the platform, read through [api]. */
class RoomsDataSource(val api: ClassesApi, val mapper: CommonMapper)
