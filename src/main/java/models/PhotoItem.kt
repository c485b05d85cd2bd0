package models

/** A photo row of the pause report; tapping the row flips [selected]. */
class PhotoItem(@JvmField var selected: Boolean = false)
