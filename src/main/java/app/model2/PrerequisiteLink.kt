/*
 * Links an optional dependent id to a required prerequisite id.
 */
package app.model2

class PrerequisiteLink(val dependentId: String?, val prerequisiteId: String)
