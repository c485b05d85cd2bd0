/*
 * Pairs a date with the list of availability intervals offered on it.
 */
package app.availability.model

import java.util.ArrayList
import java.util.Date

data class AdditionalAvailability(val date: Date, val interval: ArrayList<Availability>)
